/*
 * Builds the paint tool bar. It has a marker button and a pencil button, each sending its own
 * stroke width event, then a spacer, then an AnnotationView color picker that sends color events.
 * Every event goes through one selection listener that callers can replace, and PaintTool binds it
 * to a PaintView. Picking a color also tints the colored layer of both tool icons. createView ends
 * by selecting the first color and clicking the marker, so whatever listener is set at that moment
 * gets a starting state.
 */
package com.lorrovia.sdk.ubform.screenshot.paint;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.DrawableRes;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.lorrovia.sdk.ubform.R;
import com.lorrovia.sdk.ubform.flow.ext.DrawableFactory;
import com.lorrovia.sdk.ubform.flow.ext.ViewExtensionsKt;
import com.lorrovia.sdk.ubform.screenshot.annotation.view.AnnotationView;
import com.lorrovia.sdk.ubform.screenshot.tools.Menu;
import com.lorrovia.sdk.ubform.sdk.form.model.ThemeColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ColorMenu implements Menu<PaintEvent> {
    private final ThemeColors colors;
    private Function1<? super PaintEvent, Unit> selectionListener;

    public ColorMenu(ThemeColors colors) {
        this.colors = colors;
        // A no-op default means the buttons and picker can invoke the listener before any real one
        // is set, and those events are simply dropped.
        selectionListener = event -> Unit.INSTANCE;
        Menu.Position position = Menu.Position.BOTTOM;
    }

    /**
     * Fixed-width gap of ub_paint_space_width pixels and 1 pixel high, placed between the tool
     * buttons and the color picker.
     */
    private Space createSpacer(Context context) {
        Space space = new Space(context);
        space.setLayoutParams(new LinearLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.ub_paint_space_width), 1));
        return space;
    }

    public Function1<PaintEvent, Unit> getSelectionListener() {
        return (Function1<PaintEvent, Unit>) selectionListener;
    }

    public void setSelectionListener(Function1<? super PaintEvent, Unit> value) {
        selectionListener = value;
    }

    @Override
    public View createView(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);

        // Layer 0 is the colorable icon and layer 1 is the outline tinted with the primary color;
        // the color callback tints only layer 0.
        LayerDrawable markerIcon = createLayerDrawable(context, R.drawable.ub_marker_color, R.drawable.ub_marker_outline);
        LayerDrawable pencilIcon = createLayerDrawable(context, R.drawable.ub_pencil_color, R.drawable.ub_pencil_outline);

        // Unselected buttons show the inactive icon, and selected ones show the layered icon in
        // the current color.
        Drawable markerTool = createToolDrawable(context, markerIcon, R.drawable.ub_marker_inactive);
        Drawable pencilTool = createToolDrawable(context, pencilIcon, R.drawable.ub_pencil_inactive);

        int markerPadding = context.getResources().getDimensionPixelSize(R.dimen.ub_marker_padding_sides);
        int pencilPadding = context.getResources().getDimensionPixelSize(R.dimen.ub_pencil_padding_sides);

        // Different tool types need different stroke widths.
        float markerStrokeWidth =
                context.getResources().getDimensionPixelSize(R.dimen.ub_marker_stroke_width);
        float pencilStrokeWidth =
                context.getResources().getDimensionPixelSize(R.dimen.ub_pencil_stroke_width);

        // Each button keeps one StrokeWidth event, built here and sent again on every click.
        ImageView markerView =
                createToolButton(linearLayout, markerTool, markerPadding, new PaintEvent.StrokeWidth(markerStrokeWidth));
        ImageView pencilView =
                createToolButton(linearLayout, pencilTool, pencilPadding, new PaintEvent.StrokeWidth(pencilStrokeWidth));

        linearLayout.addView(markerView);
        linearLayout.addView(pencilView);
        linearLayout.addView(createSpacer(context));

        AnnotationView colorMenu = new AnnotationView(context, null, 0, colors.getPrimaryColor(), colors.getSecondaryColor());
        colorMenu.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // Forwards the picked color, recolors both icons' layer 0 and invalidates both buttons so
        // the new tint is redrawn.
        colorMenu.setOnColorSelected(color -> {
            getSelectionListener().invoke(new PaintEvent.Color(color));
            DrawableCompat.setTint(markerIcon.getDrawable(0), color);
            DrawableCompat.setTint(pencilIcon.getDrawable(0), color);
            markerView.invalidate();
            pencilView.invalidate();
            return Unit.INSTANCE;
        });
        linearLayout.addView(colorMenu);
        // Set first selected.
        colorMenu.selectColor(0);
        // performClick runs the marker's click listener, so the marker is marked selected and its
        // stroke width goes to the current listener.
        markerView.performClick();
        return linearLayout;
    }

    /**
     * Wraps an icon in a two-state drawable keyed on the view's selected state.
     */
    private Drawable createToolDrawable(
            Context context,
            Drawable selectedDrawable,
            @DrawableRes int iconRes
    ) {
        Drawable inactiveDrawable = DrawableFactory.createDrawable(context, iconRes, colors.getPrimaryColor(), true);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A negative state id matches when that state is absent, so this entry applies whenever
        // the view is not selected.
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, inactiveDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        return stateListDrawable;
    }

    private LayerDrawable createLayerDrawable(
            Context context,
            @DrawableRes int iconId,
            @DrawableRes int frameId
    ) {
        // Loaded without tinting, so its color comes only from the setTint calls in the color
        // callback.
        VectorDrawableCompat icon = VectorDrawableCompat.create(context.getResources(), iconId, context.getTheme());
        Drawable frame = DrawableFactory.createDrawable(context, frameId, colors.getPrimaryColor(), true);
        return new LayerDrawable(new Drawable[]{icon, frame});
    }

    private ImageView createToolButton(
            ViewGroup group,
            Drawable drawable,
            int padding,
            PaintEvent event
    ) {
        // Clicking sends this button's event, marks it selected and passes the group to
        // deselectOtherViews along with the button.
        ImageView view = new ImageView(group.getContext());
        view.setImageDrawable(drawable);
        view.setOnClickListener(clicked -> {
            getSelectionListener().invoke(event);
            view.setSelected(true);
            ViewExtensionsKt.deselectOtherViews(group, view);
        });
        // Padding is horizontal only, and the value differs between the marker and the pencil.
        view.setPadding(padding, 0, padding, 0);
        return view;
    }
}
