package app.ui.measure;

import android.view.View;

import com.facebook.litho.b3_2;

public final class MeasureSpecUtils
{

   /**
    * Rebuilds the spec from its own mode and size. Any other mode throws IllegalStateException.
    */
   public static int normalizeMeasureSpec(int measureSpec)
   {
      int mode = View.MeasureSpec.getMode(measureSpec);

      switch (mode)
      {
         case View.MeasureSpec.AT_MOST:
            return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec),
               View.MeasureSpec.AT_MOST);

         case View.MeasureSpec.EXACTLY:
            return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec),
               View.MeasureSpec.EXACTLY);

         case View.MeasureSpec.UNSPECIFIED:
            return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec),
               View.MeasureSpec.UNSPECIFIED);

         default:
            throw new IllegalStateException("Unexpected size spec mode");
      }
   }

   /**
    * Uses information about measure spec and the aspect ratio to determine the
    * appropriate width and height sizes to be used in measure of the view.
    */
   public static void resolveAspectRatioSpecs(
      int widthSpec,
      int heightSpec,
      float aspectRatio,
      b3_2 output)
   {
      final int widthSpecMode = View.MeasureSpec.getMode(widthSpec);
      final int widthSpecSize = View.MeasureSpec.getSize(widthSpec);

      final int heightSpecMode = View.MeasureSpec.getMode(heightSpec);
      final int heightSpecSize = View.MeasureSpec.getSize(heightSpec);

      int finalWidth;
      int finalHeight;

      // Height implied by the width, rounded up. Width 300 at ratio 1.5 gives 200.
      int dummyForWidth = (int)Math.ceil((float)widthSpecSize / aspectRatio);
      // Width implied by the height, rounded up. Height 100 at ratio 1.5 gives 150.
      int dummyForHeight = (int)Math.ceil((float)heightSpecSize * aspectRatio);

      if (widthSpecMode == View.MeasureSpec.UNSPECIFIED &&
         heightSpecMode == View.MeasureSpec.UNSPECIFIED)
      {
         // With neither side constrained, the size collapses to 0 by 0.
         finalWidth = 0;
         finalHeight = 0;
      }
      else if (widthSpecMode == View.MeasureSpec.AT_MOST &&
         heightSpecMode == View.MeasureSpec.AT_MOST)
      {
         // If the height derived from the width exceeds the height limit, height is capped and
         // width follows from it. Limits 300 by 100 at ratio 1.5 give 150 by 100.
         boolean widthChosen = dummyForWidth > heightSpecSize;

         if (widthChosen)
         {
            finalWidth = dummyForHeight;

            // Constraint the size to satisfy at most dimensions selecting
            // the at most height dimension.
            finalHeight = heightSpecSize;
         }
         else
         {
            // Width fits so we keep
            finalWidth = widthSpecSize;

            // Constraint the size to satisfy at most dimensions selecting
            // the at most width dimension.
            finalHeight = dummyForWidth;
         }
      }
      else if (widthSpecMode == View.MeasureSpec.EXACTLY)
      {
         finalWidth = widthSpecSize;

         // An exact width always wins. A bounded height may cap the derived height, so the ratio
         // can break.
         if (heightSpecMode == View.MeasureSpec.UNSPECIFIED ||
            dummyForWidth <= heightSpecSize)
         {
            finalHeight = dummyForWidth;
         }
         else
         {
            finalHeight = heightSpecSize;
         }
      }
      else if (heightSpecMode == View.MeasureSpec.EXACTLY)
      {
         finalHeight = heightSpecSize;

         if (widthSpecMode == View.MeasureSpec.UNSPECIFIED ||
            dummyForHeight <= widthSpecSize)
         {
            finalWidth = dummyForHeight;
         }
         else
         {
            finalWidth = widthSpecSize;
         }
      }
      else if (widthSpecMode == View.MeasureSpec.AT_MOST)
      {
         // A bounded width with an unspecified height takes the full width.
         finalWidth = widthSpecSize;
         finalHeight = dummyForWidth;
      }
      else if (heightSpecMode == View.MeasureSpec.AT_MOST)
      {
         finalWidth = dummyForHeight;
         finalHeight = heightSpecSize;
      }
      else
      {
         // We shouldn't end up here as one of the specs needs to be either AT_MOST or EXACTLY
         // or both.
         return;
      }

      // Width goes to a, height to b.
      output.a = finalWidth;
      output.b = finalHeight;
   }
}
