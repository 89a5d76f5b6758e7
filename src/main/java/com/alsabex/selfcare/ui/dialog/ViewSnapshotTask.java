/*
 * Renders the rating dialog's connector lines into a bitmap the size of its root view and shows
 * that bitmap in the canvas ImageView. The view's current image is drawn first as the background.
 * Three drawLeftConnector and drawRightConnector pairs then link each of the three labels to two
 * rating choices, all drawn with the shared paint.
 */
package com.alsabex.selfcare.ui.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import com.alsabex.selfcare.R;

public final class ViewSnapshotTask implements Runnable {
  public final AppRatingDialog viewsHolder;
  public final Paint paint;

  public ViewSnapshotTask(AppRatingDialog viewsHolder, Paint paint) {
    this.viewsHolder = viewsHolder;
    this.paint = paint;
  }

  @Override
  public final void run() {
    // Before layout the root has zero size and createBitmap would throw, so the task does nothing
    // in that case.
    if (viewsHolder.rootView.getWidth() > 0 && viewsHolder.rootView.getHeight() > 0) {
      // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 600 root needs about 2.6 MB (1080 × 600 × 4
      // = 2,592,000 bytes).
      Bitmap dialogSnapshot = Bitmap.createBitmap(viewsHolder.rootView.getWidth(),
          viewsHolder.rootView.getHeight(), Bitmap.Config.ARGB_8888);

      viewsHolder.drawCanvas = new Canvas(dialogSnapshot);
      View topPadding = viewsHolder.rootView.findViewById(R.id.canvas);
      topPadding.draw(viewsHolder.drawCanvas);

      AppRatingDialog.drawLeftConnector(viewsHolder, viewsHolder.drawCanvas,
          viewsHolder.unlikelyLabel,
          viewsHolder.ratingChoiceOne,
          paint);
      AppRatingDialog.drawRightConnector(viewsHolder, viewsHolder.drawCanvas,
          viewsHolder.unlikelyLabel,
          viewsHolder.ratingChoiceTwo,
          paint);
      AppRatingDialog.drawLeftConnector(viewsHolder, viewsHolder.drawCanvas,
          viewsHolder.mehLabel,
          viewsHolder.ratingChoiceThree,
          paint);
      AppRatingDialog.drawRightConnector(viewsHolder, viewsHolder.drawCanvas,
          viewsHolder.mehLabel,
          viewsHolder.ratingChoiceFour,
          paint);
      AppRatingDialog.drawLeftConnector(viewsHolder, viewsHolder.drawCanvas,
          viewsHolder.awesomeLabel,
          viewsHolder.ratingChoiceFive,
          paint);
      AppRatingDialog.drawRightConnector(viewsHolder, viewsHolder.drawCanvas,
          viewsHolder.awesomeLabel,
          viewsHolder.ratingChoiceSix,
          paint);

      ImageView canvasView = (ImageView) viewsHolder.rootView.findViewById(R.id.canvas);
      canvasView.setImageBitmap(dialogSnapshot);
    }
  }
}
