package com.like;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the like-button library's view, which is not served here: red when liked, grey
 * when not; a tap flips it and tells the listener.
 */
public class LikeButton extends ImageView {
    public boolean liked;
    public OnLikeListener onLikeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLiked(false);
        setOnClickListener(view -> {
            setLiked(!liked);
            if (onLikeListener == null) {
                return;
            }
            if (liked) {
                onLikeListener.liked(this);
            } else {
                onLikeListener.unLiked(this);
            }
        });
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
        // A colour fill replaces the library's heart icon and its like animation.
        setImageDrawable(new ColorDrawable(liked ? 0xFFE53935 : 0xFFBDBDBD));
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }
}
