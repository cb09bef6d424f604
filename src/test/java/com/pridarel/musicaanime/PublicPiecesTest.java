/*
 * Checks four small shared pieces outside the screens: the id-tagged parcel writer and reader, the
 * Lottie network cache's temp file naming, the ViewPager insets listener that merges its
 * children's insets, and the string builder helpers. Each test builds its pieces directly on the
 * Robolectric application context, with no launch and no process reset.
 */
package com.pridarel.musicaanime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Insets;
import android.os.Parcel;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import app.util.StringUtils;

import com.airbnb.lottie.network.FileExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.lottie.network.NetworkCache;
import support.parcel.ParcelWriter;
import support.viewpager.widget.ViewPagerInsetsListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PublicPiecesTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aSecondParcelWriterReadsTheFieldsBackById() {
        Parcel parcel = Parcel.obtain();
        ParcelWriter out = new ParcelWriter(parcel);
        // Each value is written with a field id; the ids need not be contiguous, and 3 is skipped
        // on purpose.
        out.writeInt(42, 1);
        out.writeString("radio", 2);
        out.writeByteArray(new byte[] {1, 2, 3}, 4);
        out.writeBoolean(true, 5);
        // The fields are closed before the position is rewound for reading.
        out.closeField();

        // Rewinding to 0 lets a second writer on the same parcel read from the start.
        parcel.setDataPosition(0);
        ParcelWriter in = new ParcelWriter(parcel);
        // Each read takes a default and then the field id; here 0 is the default for id 1.
        assertEquals(42, in.readInt(0, 1));
        assertEquals("radio", in.readString(null, 2));
        // No field 3 was written: the default comes back.
        assertEquals(-1, in.readInt(-1, 3));
        assertArrayEquals(new byte[] {1, 2, 3}, in.readByteArray(null, 4));
        assertTrue(in.readBoolean(false, 5));
        parcel.recycle();
    }

    @Test
    public void theLottieCacheWritesTheStreamUnderItsKey() throws Exception {
        byte[] animation = "{\"v\":\"5.5\"}".getBytes(StandardCharsets.UTF_8);
        // The URL serves as the cache key.
        File file = new NetworkCache(context).writeTempCacheFile("https://cdn.example/anim.json", new ByteArrayInputStream(animation), FileExtension.JSON);

        assertEquals(new File(context.getCacheDir(), "lottie_network_cache"), file.getParentFile());
        assertEquals("lottie_cache_httpscdnexampleanimjson.temp.json", file.getName());
        assertArrayEquals(animation, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void thePagerKeepsPerSideTheSmallestInsetThatAChildLeft() {
        ViewPager pager = new ViewPager(context);
        View keepsAll = new View(context);
        View takesTop = new View(context);
        // takesTop consumes only the top inset, keeping left, right and bottom.
        ViewCompat.setOnApplyWindowInsetsListener(takesTop, (view, insets) -> insets.replaceSystemWindowInsets(
                insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));
        pager.addView(keepsAll);
        pager.addView(takesTop);
        ViewCompat.setOnApplyWindowInsetsListener(pager, new ViewPagerInsetsListener(pager));

        // Insets of 10, 24, 12, 48 for left, top, right and bottom: keepsAll leaves all four and
        // takesTop leaves a top of 0, so the per-side minimum is 10, 0, 12, 48.
        WindowInsets result = pager.dispatchApplyWindowInsets(
                new WindowInsets.Builder().setSystemWindowInsets(Insets.of(10, 24, 12, 48)).build());

        assertEquals(Insets.of(10, 0, 12, 48), result.getSystemWindowInsets());
        // The merged insets come back unconsumed, so views above the pager can still apply them.
        assertFalse(result.isConsumed());
    }

    @Test
    public void theStorageUrlBuildersJoinTheirParts() {
        // newStringBuilderThree starts with its three parts joined in order, and append then adds
        // the package name.
        assertEquals("gs://bucket/com.pridarel.musicaanime", StringUtils.newStringBuilderThree("gs://", "bucket", "/")
                .append("com.pridarel.musicaanime").toString());
        assertEquals("lottie_cache_key", StringUtils.newStringBuilder("lottie_cache_").append("key").toString());
    }
}
