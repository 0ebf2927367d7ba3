/*
 * Tints an EditText's text cursor and its selection handles with one color by reading and
 * replacing private drawables on TextView and its editor object through reflection. tintCursor
 * builds two tinted cursor drawables from the TextView's cursor resource id, stores them on the
 * editor, and then calls tintSelectHandles for the left, right and center handles. Failures in
 * either method are caught and printed, so the EditText keeps its default look instead of the call
 * throwing.
 */
package com.lorrovia.sdk.ubform.field.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

public class CursorTinter {
    @SuppressLint("NewApi")
    public static void tintCursor(@NonNull Context context, EditText editText, int color) {
        try {
            Field mCursorDrawableRes;
            // The cursor's resource id is stored on TextView itself, while the drawables actually
            // used are held by the editor object read next.
            mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            int drawableResId = mCursorDrawableRes.getInt(editText);

            Field mEditor = TextView.class.getDeclaredField("mEditor");
            mEditor.setAccessible(true);
            Object editor = mEditor.get(editText);

            // The field is looked up on the editor's runtime class, obtained from the instance
            // rather than named directly.
            Field mCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            mCursorDrawable.setAccessible(true);
            // Two separate drawables are loaded from the same id so each carries its own color
            // filter; the two-element array replaces the editor's cursor drawables.
            @SuppressWarnings("deprecation") Drawable[] drawables = {
                    editText.getContext().getDrawable(drawableResId),
                    editText.getContext().getDrawable(drawableResId)
            };
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            mCursorDrawable.set(editor, drawables);
            // Handle tinting runs only when every cursor step above succeeded; any earlier failure
            // jumps to the catch and skips it.
            tintSelectHandles(context, editText, color);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void tintSelectHandles(@NonNull Context context, TextView textView, int color) {
        try {
            Field mEditor = TextView.class.getDeclaredField("mEditor");
            if (!mEditor.isAccessible()) {
                mEditor.setAccessible(true);
            }
            Object editor = mEditor.get(textView);
            Class<?> editorClass = editor.getClass();

            final String leftFieldString = "mSelectHandleLeft";
            final String rightFieldString = "mSelectHandleRight";
            final String areaFieldString = "mSelectHandleCenter";

            final String leftResIdString = "mTextSelectHandleLeftRes";
            final String rightResIdString = "mTextSelectHandleRightRes";
            final String areaResIdString = "mTextSelectHandleRes";

            // The two arrays are paired by index: handle field i on the editor is filled, when
            // empty, from resource-id field i on TextView.
            String fieldNames[] = {leftFieldString, rightFieldString, areaFieldString};
            String resIdNames[] = {leftResIdString, rightResIdString, areaResIdString};

            for (int i = 0; i < fieldNames.length; i++) {
                Field selectedHandleDrawable = editorClass.getDeclaredField(fieldNames[i]);
                if (!selectedHandleDrawable.isAccessible()) {
                    selectedHandleDrawable.setAccessible(true);
                }
                Drawable drawable = (Drawable) selectedHandleDrawable.get(editor);
                // The editor may not have created a handle drawable yet, so it is loaded from the
                // TextView's resource id instead.
                if (drawable == null) {
                    Field mTextSelectedHandleField = TextView.class.getDeclaredField(resIdNames[i]);
                    if (!mTextSelectedHandleField.isAccessible()) {
                        mTextSelectedHandleField.setAccessible(true);
                    }
                    final int resId = mTextSelectedHandleField.getInt(textView);
                    drawable = ContextCompat.getDrawable(context, resId);
                }
                if (drawable != null) {
                    // mutate() gives this drawable its own state, so the color filter does not
                    // change other drawables loaded from the same resource.
                    Drawable resDrawable = drawable.mutate();
                    resDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    selectedHandleDrawable.set(editor, resDrawable);
                }
            }
        } catch (Exception ignored) {
            // A failure on one handle ends the loop, so any handles after it keep their default
            // color.
            ignored.printStackTrace();
        }
    }
}
