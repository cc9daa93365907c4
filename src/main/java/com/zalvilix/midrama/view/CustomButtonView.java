/*
 * A rounded, bordered button built as a RelativeLayout whose only child, added at construction, is
 * the inflated custom_button_view layout. The constructors read the cb_ attributes into fields,
 * call initView to add the layout, set a GradientDrawable as the background, and then style
 * main_view and text_view. The order matters, since getChildAt(0) and the found views exist only
 * after initView. Clicks are caught on main_view and forwarded through the nested OnClickListener
 * with this view as the argument, and setEnabled attaches or removes that forwarding.
 */
package com.zalvilix.midrama.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvilix.midrama.R;

public class CustomButtonView extends RelativeLayout {

    /**
     * Read when a click arrives, not when setEnabled attaches the forwarding listener, so the two
     * can be set in either order.
     */
    private OnClickListener              onclickListener;
    private Context                      context;
    private int                          backgroundColor;   //button Color
    private int                          borderColor;
    private int                          borderSize;
    private int                          textColor;
    private int                          cornerRadius;
    private int                          padding;
    private int                          paddingLeft;
    private int                          paddingTop;
    private int                          paddingRight;
    private int                          paddingBottom;
    /**
     * initView uses this as main_view's width, so it must be read from the attributes before
     * initView runs.
     */
    private boolean                      wrapContent;
    private View                         clickableView;
    private TextView                     textView;
    private int                          textSize;
    private boolean                      enabled;
    private boolean                      textAllCaps;
    /**
     * Lets the anonymous click listener in setEnabled pass this button; inside that listener, this
     * refers to the listener.
     */
    private CustomButtonView             customButtonView = this;


    public CustomButtonView(Context context) {
        // Passes no attribute set, so no layout XML values apply.
        this(context, null);
    }

    public CustomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Values are copied into fields because the array is recycled below and must not be read
        // afterwards.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomButtonView);

        String text = a.getString(R.styleable.CustomButtonView_cb_text);

        paddingLeft = a.getDimensionPixelSize(R.styleable.CustomButtonView_cb_padding_left, 0);
        paddingTop = a.getDimensionPixelSize(R.styleable.CustomButtonView_cb_padding_top, 0);
        paddingRight = a.getDimensionPixelSize(R.styleable.CustomButtonView_cb_padding_right, 0);
        paddingBottom = a.getDimensionPixelSize(R.styleable.CustomButtonView_cb_padding_bottom, 0);
        // Example: cb_padding_left 20dp with cb_padding 8dp gives 8dp on every side. A cb_padding
        // of 0 keeps the per-side values.
        padding = a.getDimensionPixelSize(R.styleable.CustomButtonView_cb_padding, 0);
        // The general padding, when set, takes the place of the four sides.
        if (padding > 0)
            paddingLeft = paddingTop = paddingRight = paddingBottom = padding;

        backgroundColor = a.getColor(R.styleable.CustomButtonView_cb_background, Color.WHITE);
        borderColor = a.getColor(R.styleable.CustomButtonView_cb_border_color, Color.WHITE);
        borderSize = a.getDimensionPixelSize(R.styleable.CustomButtonView_cb_border_size, 0);
        cornerRadius = a.getDimensionPixelSize(R.styleable.CustomButtonView_cb_corner_radius, 0);
        // A pixel size from a dimension such as 16sp. A value of 0 means unset, so the layout's
        // own text size is kept.
        textSize = a.getDimensionPixelSize(R.styleable.CustomButtonView_cb_text_size, 0);
        enabled = a.getBoolean(R.styleable.CustomButtonView_cb_enabled, true);
        textAllCaps = a.getBoolean(R.styleable.CustomButtonView_cb_caps, false);
        wrapContent = a.getBoolean(R.styleable.CustomButtonView_cb_wrap_content, false);
        textColor = a.getColor(R.styleable.CustomButtonView_cb_text_color, Color.WHITE);
        a.recycle();

        // Must follow the attribute reads, because it uses wrapContent, and come before
        // getChildAt(0), which is the layout it adds.
        initView();

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(backgroundColor);
        gd.setCornerRadius(cornerRadius);
        gd.setStroke(borderSize, borderColor);

        // setBackground exists from API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(gd);
        } else {
            setBackgroundDrawable(gd);
        }


        // Padding goes on the inner main_view, not on this layout, so the padded area also takes
        // clicks.
        clickableView = getChildAt(0).findViewById(R.id.main_view);
        clickableView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        textView = getChildAt(0).findViewById(R.id.text_view);
        textView.setText(text);
        textView.setAllCaps(textAllCaps);
        textView.setTextColor(textColor);
        // Uses COMPLEX_UNIT_PX because textSize is already in pixels. At a scale of 2, 16sp
        // arrives as 32, which the sp unit would scale again to 64.
        if (textSize > 0)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Runs last because it uses textView, clickableView and the background set above.
        setEnabled(enabled);
    }

    /**
     * Repeats the two-argument setup. defStyle reaches only the superclass, not the attribute
     * lookup below.
     */
    public CustomButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomButtonView);

        String text = a.getString(R.styleable.CustomButtonView_cb_text);

        paddingLeft = a.getDimensionPixelSize(R.styleable.CustomButtonView_cb_padding_left, 0);
        paddingTop = a.getDimensionPixelSize(R.styleable.CustomButtonView_cb_padding_top, 0);
        paddingRight = a.getDimensionPixelSize(R.styleable.CustomButtonView_cb_padding_right, 0);
        paddingBottom = a.getDimensionPixelSize(R.styleable.CustomButtonView_cb_padding_bottom, 0);
        padding = a.getDimensionPixelSize(R.styleable.CustomButtonView_cb_padding, 0);
        // The general padding, when set, takes the place of the four sides.
        if (padding > 0)
            paddingLeft = paddingTop = paddingRight = paddingBottom = padding;

        backgroundColor = a.getColor(R.styleable.CustomButtonView_cb_background, Color.WHITE);
        borderColor = a.getColor(R.styleable.CustomButtonView_cb_border_color, Color.WHITE);
        borderSize = a.getDimensionPixelSize(R.styleable.CustomButtonView_cb_border_size, 0);
        cornerRadius = a.getDimensionPixelSize(R.styleable.CustomButtonView_cb_corner_radius, 0);
        textSize = a.getDimensionPixelSize(R.styleable.CustomButtonView_cb_text_size, 0);
        enabled = a.getBoolean(R.styleable.CustomButtonView_cb_enabled, true);
        textAllCaps = a.getBoolean(R.styleable.CustomButtonView_cb_caps, false);
        wrapContent = a.getBoolean(R.styleable.CustomButtonView_cb_wrap_content, false);
        textColor = a.getColor(R.styleable.CustomButtonView_cb_text_color, Color.WHITE);
        a.recycle();


        initView();

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(backgroundColor);
        gd.setCornerRadius(cornerRadius);
        gd.setStroke(borderSize, borderColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(gd);
        } else {
            setBackgroundDrawable(gd);
        }

        clickableView = getChildAt(0).findViewById(R.id.main_view);


        clickableView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        textView = getChildAt(0).findViewById(R.id.text_view);
        textView.setText(text);
        textView.setAllCaps(textAllCaps);
        textView.setTextColor(textColor);
        if (textSize > 0)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        setEnabled(enabled);
    }

    private void initView() {
        // Inflated without a parent, so addView gives the root RelativeLayout's default params,
        // which wrap content both ways.
        View view = inflate(context, R.layout.custom_button_view, null);

        // Example: cb_wrap_content true makes main_view WRAP_CONTENT wide; otherwise it is
        // MATCH_PARENT. Its height always wraps.
        LayoutParams layoutParams = new LayoutParams(wrapContent ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        view.findViewById(R.id.main_view).setLayoutParams(layoutParams);

        addView(view);

        System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~attrs wrapContent= " + wrapContent);
    }

    /**
     * Overloads View.setOnClickListener because it takes the nested interface. Clicks arrive
     * through main_view only while the button is enabled.
     */
    public void setOnClickListener(OnClickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public void setText(String text){
        textView.setText(text);
    }

    /**
     * When disabled, the text becomes 0xFFF6F6F6, the background alpha drops to 200 of 255 and
     * main_view loses its listener, so taps do nothing. When enabled, the stored textColor, full
     * alpha and a new forwarding listener return. The background must already exist, and the
     * constructors set it before calling this.
     */
    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        if (isEnabled()) {
            textView.setTextColor(textColor);
            getBackground().setAlpha(255);
            clickableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks before any listener is set are ignored.
                    if (onclickListener != null)
                        onclickListener.onClick(customButtonView);
                }
            });
        } else {
            textView.setTextColor(0xFFF6F6F6);
            getBackground().setAlpha(200);
            clickableView.setOnClickListener(null);
        }
    }

    /**
     * Rebuilds the whole drawable rather than tinting it, so the corner radius and border stay.
     * The new color is also stored.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(backgroundColor);
        gd.setCornerRadius(cornerRadius);
        gd.setStroke(borderSize, borderColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(gd);
        } else {
            setBackgroundDrawable(gd);
        }
    }


    /**
     * Stored so that setEnabled(true) applies this color again.
     */
    public void setTextColor(int color) {
        textColor = color;
        textView.setTextColor(textColor);
    }

    public interface OnClickListener {
        public void onClick(View view);
    }
}
