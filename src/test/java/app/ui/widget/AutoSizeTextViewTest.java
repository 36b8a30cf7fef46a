package app.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.tcxx.game.hbwq.ug.mig.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoSizeTextViewTest {

    private static float drawnSize(AutoSizeTextView view, String text, float size, int width) {
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, 100));
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.onDraw(new Canvas(Bitmap.createBitmap(width, 100, Bitmap.Config.ARGB_8888)));
        return view.getTextSize();
    }

    // Legacy graphics measure no glyphs, so each character is taken as 10px wide here
    @Test
    public void textShrinksToTheWidthWithinItsSizes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AutoSizeTextView view = new AutoSizeTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.une, "4px").addAttribute(R.attr.q29, "30px").addAttribute(R.attr.w4c, "12px").build()) {
            @Override
            public int measureTextWidth(Paint paint, String str) {
                return str.length() * 10;
            }
        };
        assertEquals(4f, view.getmMargin(), 0);
        assertEquals(30f, view.getmMaxTextSize(), 0);
        assertEquals(12f, view.getmMinTextSize(), 0);

        assertEquals(30f, drawnSize(view, "WWWWWWWWWWWWWWWWWWWW", 30, 300), 0);
        assertEquals(30f * 296 / 400, drawnSize(view, "WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW", 30, 300), 0.01);
        assertEquals(12f, drawnSize(view, "WWWWWWWWWWWWWWWWWWWW", 30, 50), 0);
        assertEquals(30f, drawnSize(view, "", 45, 300), 0);
    }
}
