/*
 * Shows categories as cards in a RecyclerView, each with the category name, its station count and
 * a square holding the name's first letter. The square's background is either an image fetched
 * from Firebase Storage or a random color. onCreateViewHolder inflates a card and sets the shared
 * storage field, and onBindViewHolder fills the row, writing defaults for missing flags back into
 * the Category itself. Tapping a card that has stations opens StationsActivity with the row
 * position; an empty category shows a toast instead.
 */
package app.radio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pridarel.musicaanime.R;
import com.pridarel.musicaanime.activities.StationsActivity;

import app.radio.core.model.Category;
import app.util.StringUtils;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Set in onCreateViewHolder; RecyclerView creates a holder before binding it, so
     * onBindViewHolder finds this assigned.
     */
    public FirebaseStorage storage;

    public Activity activity;
    public List<Category> categories;

    public CategoryAdapter(Activity activity, List<Category> categories) {

        this.activity = activity;
        this.categories = categories;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameWordView;
        public TextView categoryNameView;
        public TextView stationsCountView;
        public CardView cardView;

        public CategoryViewHolder(View view) {
            super(view);

            nameWordView = view.findViewById(R.id.tv_name_word);
            categoryNameView = view.findViewById(R.id.category_name);
            stationsCountView = view.findViewById(R.id.tv_stations);
            cardView = view.findViewById(R.id.parent_layout);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_category_layout, viewGroup, false);

        storage = FirebaseStorage.getInstance();

        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;

        Category category = categories.get(position);

        // A missing letter flag becomes true and is stored on the Category; with no name, neither
        // the flag nor the letter text is touched.
        if(category.category_name != null) {

            if(category.letter == null) {

                category.letter = true;
            }

            if(category.letter) {

                viewHolder.nameWordView.setText(String.valueOf(category.category_name.charAt(0)));
            }
        }

        if(category.bg == null) {

            category.bg = false;
        }

        if(category.bg) {

            if(category.bg_name == null) {

                category.bg_name = "";
            }

            String imageName = category.bg_name;
            int dot = imageName.indexOf(".");

            String storageBucket = StringUtils.newStringBuilderThree("gs://", activity.getResources().getString(R.string.google_storage_bucket), "/")
                    .append(activity.getPackageName())
                    .toString();

            // создаем ссылку на файл
            StorageReference reference = storage.getReferenceFromUrl(storageBucket).child(imageName);

            try {

                // The suffix keeps the extension from the last dot: "cover.png" gives ".png" and
                // "a.b.jpg" gives ".jpg"; a name with no dot, or whose only dot is first, gets
                // "jpg".
                File file = File.createTempFile(
                        "images",
                        dot > 0 ? imageName.substring(imageName.lastIndexOf(".")) : "jpg"
                );

                FileDownloadTask downloadTask = reference.getFile(file);
                // Runs once the download finishes: decodes the temp file into the letter view's
                // background, then deletes the file.
                downloadTask.addOnSuccessListener(d -> {

                    Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    BitmapDrawable background = new BitmapDrawable(activity.getResources(), myBitmap);
                    viewHolder.nameWordView.setBackground(background);
                    file.delete();
                });
                // On failure the error is dropped and the temp file deleted, so the view keeps its
                // current background.
                downloadTask.addOnFailureListener(SilentCategoryImageFailureListener.INSTANCE);
                downloadTask.addOnFailureListener(e -> file.delete());
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }

        } else {

            Random rnd = new Random();
            // Alpha is fixed at 255, so the color is opaque; a new one is picked on every bind.
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            viewHolder.nameWordView.setBackgroundColor(color);
        }

        viewHolder.categoryNameView.setText(category.category_name);
        viewHolder.stationsCountView.setText(category.getStations().size() + " " + activity.getString(R.string.stations_card_text));

        viewHolder.cardView.setOnClickListener(v -> {

            if(category.getStations().size() > 0) {

                Intent intent = new Intent(activity, StationsActivity.class);
                // The extra is the adapter position, not a field of Category, so StationsActivity
                // receives an index into this list.
                intent.putExtra("category_id", position);
                activity.startActivity(intent);
            } else {

                Toast.makeText(
                        activity,
                        activity.getString(R.string.no_station_found),
                        Toast.LENGTH_LONG
                ).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Each position is its own view type, and RecyclerView only reuses a holder for the same
        // type, so a holder is only rebound at the position it was made for.
        return position;
    }
}
