/*
 * Robolectric tests for the retry button inflated from the screens' state_views layout. They check
 * three things: that its XML attributes reach the inner text view, the main view's padding and the
 * GradientDrawable background; that clicks on the inner main view reach the listener only while
 * the button is enabled; and that a button built in code passes text and colour through to its
 * text view.
 */
package com.zalvilix.midrama.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvilix.midrama.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Uses the screens' own retry button, inflated from its XML. */
@RunWith(RobolectricTestRunner.class)
public class CustomButtonViewTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * With a parent and attachToRoot true, inflate returns that FrameLayout parent, so
     * findViewById searches it for retry_btn. JUnit builds a new instance for each test, so each
     * test gets a fresh button.
     */
    private final CustomButtonView button = (CustomButtonView) LayoutInflater.from(context)
            .inflate(R.layout.state_views, new FrameLayout(context), true).findViewById(R.id.retry_btn);
    private final TextView textView = button.findViewById(R.id.text_view);
    private final View mainView = button.findViewById(R.id.main_view);

    /**
     * Converts a dp or sp value to pixels with the runtime's display metrics, so the expected
     * sizes follow whatever density the tests run at.
     */
    private float pixels(int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    @Test
    public void appliesItsXmlAttributes() {
        assertEquals(context.getString(R.string.retry), textView.getText().toString());
        assertTrue(textView.isAllCaps());
        assertEquals(0xFFFFD54F, textView.getCurrentTextColor());
        // Text size is a float and padding is an int, so both sides are cut to int before
        // comparing.
        assertEquals((int) pixels(TypedValue.COMPLEX_UNIT_SP, 18), (int) textView.getTextSize());
        assertEquals((int) pixels(TypedValue.COMPLEX_UNIT_DIP, 24), mainView.getPaddingLeft());
        assertEquals((int) pixels(TypedValue.COMPLEX_UNIT_DIP, 10), mainView.getPaddingTop());

        GradientDrawable background = (GradientDrawable) button.getBackground();
        assertEquals(0xFF1565C0, background.getColor().getDefaultColor());
        // The corner radius stays a float, compared within one pixel.
        assertEquals(pixels(TypedValue.COMPLEX_UNIT_DIP, 8), background.getCornerRadius(), 1f);
    }

    @Test
    public void clicksReachTheListenerOnlyWhileEnabled() {
        // A one-element array lets the anonymous listener record the view it was handed.
        final View[] clicked = new View[1];
        button.setOnClickListener(new CustomButtonView.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicked[0] = view;
            }
        });
        // The click goes to the inner main_view, yet the listener must receive the outer button
        // itself.
        mainView.performClick();
        assertSame(button, clicked[0]);

        // Cleared first so that the earlier click cannot satisfy the assertNull below.
        clicked[0] = null;
        button.setEnabled(false);
        mainView.performClick();
        assertNull(clicked[0]);
        assertEquals(0xFFF6F6F6, textView.getCurrentTextColor());

        button.setEnabled(true);
        mainView.performClick();
        assertSame(button, clicked[0]);
        // Re-enabling restores the XML colour rather than keeping the disabled grey.
        assertEquals(0xFFFFD54F, textView.getCurrentTextColor());
    }

    @Test
    public void aButtonMadeInCodeTakesItsTextColorAndState() {
        // The single-argument constructor passes no XML attributes, but the text_view child still
        // exists.
        CustomButtonView madeInCode = new CustomButtonView(context);
        TextView text = madeInCode.findViewById(R.id.text_view);
        madeInCode.setText("Play");
        madeInCode.setTextColor(0xFF000000);
        assertEquals("Play", text.getText().toString());
        assertEquals(0xFF000000, text.getCurrentTextColor());

        madeInCode.setEnabled(false);
        // The disabled colour also replaces a colour that was set in code.
        assertEquals(0xFFF6F6F6, text.getCurrentTextColor());
    }
}
