/*
 * Draws a TextView's text itself, line by line, without calling super.onDraw, stretching each
 * width-wrapped line so its characters span the full measured width. onDraw walks the Layout's
 * lines and draws the last line, and any line ending in '\n', at natural width. It hands every
 * other line to drawJustifiedLine. onDraw sets the shared viewWidth and baselineY fields before
 * each call, and drawJustifiedLine reads them to place characters, so they must be current.
 */
package com.renvozo.boxxcam.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

public class AutoFitTextView extends AppCompatTextView {

    private int viewWidth;
    private int baselineY;

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True for a non-empty line whose last character is not '\n', meaning the layout broke it for
     * width rather than at an explicit newline.
     */
    private boolean isSoftWrapped(String lineText) {
        return lineText != null
            && lineText.length() != 0
            && lineText.charAt(lineText.length() - 1) != '\n';
    }

    /**
     * A line counts as indented when it is longer than three characters and begins with two ASCII
     * spaces.
     */
    private boolean isIndented(int start, String lineText) {
        return lineText.length() > 3
            && lineText.charAt(0) == ' '
            && lineText.charAt(1) == ' ';
    }

    /**
     * Draws one character at a time and adds blankWidth after each one. blankWidth is the free
     * width divided by the character count minus one; for example, viewWidth 300, lineWidth 280
     * and 11 characters give 20 / 10 = 2 px per gap. lineWidth was measured on the whole line,
     * including any indent.
     */
    private void drawJustifiedLine(Canvas canvas, int start, String lineText, float lineWidth) {
        float drawHorizontalOffset = 0;
        boolean indented = isIndented(start, lineText);
        // The two leading spaces are drawn at x 0 and removed before the gap count, so they get no
        // extra spacing.
        if (indented) {
            String character = "  ";
            canvas.drawText(character, 0, baselineY, getPaint());
            drawHorizontalOffset += StaticLayout.getDesiredWidth(character, getPaint());
            lineText = lineText.substring(2);
        }
        final int wordCount = lineText.length() - 1;
        float blankWidth = (viewWidth - lineWidth) / wordCount;
        int index = 0;
        // A leading pair of ideographic spaces (U+3000) is drawn as one unit with no gap added
        // inside it.
        if (lineText.length() > 2 && lineText.charAt(0) == '\u3000'
            && lineText.charAt(1) == '\u3000') {
            String character = lineText.substring(0, 2);
            canvas.drawText(character, drawHorizontalOffset, baselineY, getPaint());
            drawHorizontalOffset += StaticLayout.getDesiredWidth(character, getPaint());
            index = 2;
        }
        while (index < lineText.length()) {
            String character = String.valueOf(lineText.charAt(index));
            canvas.drawText(character, drawHorizontalOffset, baselineY, getPaint());
            drawHorizontalOffset += StaticLayout.getDesiredWidth(character, getPaint()) + blankWidth;
            index++;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        // viewWidth and baselineY are fields so drawJustifiedLine can read them for the current
        // line.
        viewWidth = getMeasuredWidth();
        String text = getText().toString();
        int startIndex = 0;
        baselineY = 0;

        // The first baseline is placed one text size below the top of the view.
        baselineY += (int) getTextSize();

        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line advance is the rounded font height scaled by the layout's spacing multiplier plus
        // its extra spacing; for example, a height of 47.6 rounds to 48, and 48 × 1.0 + 0 = 48 px.
        int textHeight = (int) (Math.round(fm.descent - fm.ascent)
            * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        for (int j = 0; j < layout.getLineCount(); ++j) {
            int lineStart = layout.getLineStart(j);
            int lineEnd = layout.getLineEnd(j);
            float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);

            // startIndex stays 0, so unjustified lines start at the left edge.
            if (j == layout.getLineCount() - 1 || !isSoftWrapped(line)) {
                canvas.drawText(line, startIndex, baselineY, paint);
            } else {
                drawJustifiedLine(canvas, lineStart, line, width);
            }
            baselineY += textHeight;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
