/*
 * Seek bar for picking one of a fixed number of add-on steps. Progress runs from 0 to a maximum
 * rounded up so that steps fall on whole values, and each step owns a contiguous progress range
 * around its snap position. Every progress change posts a ThumbUpdater, which moves the plan
 * item's floating label to the thumb and rewrites its text. Releasing the thumb rebinds the plan
 * item if the step changed, then posts AnimateToStepTask to slide the thumb onto the step's exact
 * position. StepPositions holds the state the listener and both tasks share, and initialize must
 * run first because it creates that state and the main-thread handler.
 */
package com.alsabex.selfcare.ui.customization;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.util.UnitFormatter;
import com.alsabex.selfcare.util.ViewUtils;

import app.customize.SeekBarAnimationListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * SeekBar that snaps to evenly spaced steps and moves
 * the step label along with the thumb.
 */
public class CustomizeSeekBar extends AppCompatSeekBar {

     /**
      * Main-thread handler that the delayed label and snap tasks are posted to; it is null until
      * initialize runs.
      */
     public Handler handler;
     public StepPositions positions;

     /**
      * Fallback start progress when no step matches the requested selected step.
      */
     public static final int initialProgress = 0;

     public CustomizeSeekBar(Context context, AttributeSet attrs) {
          super(context, attrs);
     }

     /**
      * A progress below zero means "start on the selected step". Any other value is used as the
      * raw starting progress.
      */
     public final void initialize(int numOfSteps, CustomizePlanItem.PlanSeekListener seekListener, int selectedStep, int progress) {
          handler = new Handler(Looper.getMainLooper());
          positions = new StepPositions(seekListener, numOfSteps, selectedStep);
          setupSeekbarEventListener(progress);
     }

     /**
      * Example: width 500, thumb offset 20, max 100, progress 50 gives (460 * 50) / 100 = 230, so
      * the result is getX() + 230 + 10. The division is integer division, and getMax() must be
      * non-zero.
      */
     public static float thumbXForProgress(SeekBar seekbar, int progress) {
          int borderLeftRightAndThumb = seekbar.getWidth() - (seekbar.getThumbOffset() * 2);
          int thumbPos = (borderLeftRightAndThumb * progress) / seekbar.getMax();
          return seekbar.getX() + thumbPos + seekbar.getThumbOffset() / 2;
     }

     public interface ProgressListener {
          void onProgressChanged(int progress, boolean isUserSelected);
     }

     /**
      * position is the progress the step snaps to, and index selects the matching entry in the
      * plan item's addons. Progress in [lowerBound, upperBound) picks this step.
      */
     public final class Step {
          public int position;
          public int index;
          public int lowerBound;
          public int upperBound;
     }

     private class SeekListener implements OnSeekBarChangeListener {

          private final CustomizeSeekBar owner;

          // Constructor
          SeekListener(CustomizeSeekBar owner) {
               this.owner = owner;
          }

          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               // This fires for every change, including setProgress calls and animator frames, so
               // the label follows the thumb in all cases.
               this.owner.handler.postDelayed(new ThumbUpdater(this, seekBar, progress), 2);
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {
          }

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
               final StepPositions positions = owner.positions;
               int progress = seekBar.getProgress();
               // The snap position is taken from the released progress; currentProgress is stored
               // so AnimateToStepTask can read it.
               Step currentStep = positions.findStep(progress);
               positions.currentProgress = progress;

               // The plan item is rebound only when the thumb lands on a different step from the
               // last one selected, using the add-on at that step's index.
               if ((positions.listener != null) && (positions.selected == null || positions.selected.position != currentStep.position)) {
                    int index = currentStep.index;
                    CustomizePlanItem customizePlanItem = ((CustomizePlanItem.PlanSeekListener) positions.listener).planItem;
                    ExtraAddonModel extraAddonModel = customizePlanItem.addons.get(index);
                    AddonType type = customizePlanItem.addonType;
                    if (type == AddonType.data) {
                         customizePlanItem.bindDataView(extraAddonModel, true);
                    }
                    if (type == AddonType.calls) {
                         customizePlanItem.bindCallsView(extraAddonModel, true);
                    }
                    if (type == AddonType.sms) {
                         customizePlanItem.bindSmsView(extraAddonModel, true);
                    }
               }
               positions.selected = currentStep;
               // The snap is posted slightly later than the label update so it runs after the
               // release.
               owner.handler.postDelayed(new AnimateToStepTask(this), 5);
          }
     }

     public final class StepPositions {

          public int currentProgress;
          public final int maxProgress;
          public final int initialIndex;
          public final ProgressListener listener;
          public ArrayList<Step> steps;
          public Step selected;

          public StepPositions(CustomizePlanItem.PlanSeekListener seekListener, int numOfSteps, int selectedSteps) {
               this.listener = seekListener;

               // Example: 4 steps gives 100 % 3 = 1, so maxProgress = 100 + 3 - 1 = 102. That
               // divides evenly into spacings of 34.
               int maxProgress = 100;
               if (numOfSteps > 1) {
                    int remainder = 100 % (numOfSteps - 1);
                    if (remainder != 0) {
                         maxProgress += (numOfSteps - 1) - remainder;
                    }
               }
               this.maxProgress = maxProgress;
               this.steps = new ArrayList<>();

               for (int i = 0; i < numOfSteps; i++) {
                    Step step = new Step();
                    step.index = i;
                    int position = this.maxProgress;
                    if (numOfSteps > 1) {
                         position /= numOfSteps - 1;
                    }
                    // offset is half the step spacing. remainder2 marks an odd spacing, where the
                    // lower bound drops by one more so the ranges stay contiguous.
                    int remainder2 = position % 2;
                    int offset = position / 2;

                    if (numOfSteps > 1) {
                         position *= i;
                    }
                    step.position = position;
                    step.upperBound = position + offset;
                    // Example with 5 steps (spacing 25, offset 12): step 1 covers [12, 37) and
                    // step 2 covers [37, 62). With a single step, position stays 100 and the range
                    // is [-50, 150).
                    step.lowerBound = numOfSteps > 1 ? (position - offset) - (remainder2 == 0 ? 0 : 1) : -offset;
                    steps.add(step);
               }

               Step foundStep = null;
               Iterator it = this.steps.iterator();
               while (it.hasNext()) {
                    Step step2 = (Step) it.next();

                    if (selectedSteps == step2.index) {
                         foundStep = step2;
                         break;
                    }
               }
               // initialIndex holds a progress value, the snap position of the step whose index
               // equals selectedSteps, not a step index.
               this.initialIndex = foundStep != null ? foundStep.position : initialProgress;
          }

          public final Step findStep(int position) {
               Iterator it = this.steps.iterator();
               while (it.hasNext()) {
                    Step step = (Step) it.next();

                    // Returns the first step whose range holds the position. Progress outside
                    // every range, or an empty step list, yields null.
                    if (position < step.upperBound && position >= step.lowerBound) {
                         return step;
                    }
               }
               return null;
          }

          public final void moveThumb(float targetX, int position) {
               Step currentStep = findStep(position);
               this.currentProgress = position;
               if (this.listener != null && currentStep != null) {
                    int index = currentStep.index;
                    CustomizePlanItem.PlanSeekListener seekbar = (CustomizePlanItem.PlanSeekListener) this.listener;

                    CustomizePlanItem customizePlanItem = seekbar.planItem;
                    // selectedIndex receives the raw progress, not the step index.
                    customizePlanItem.selectedIndex = position;

                    ExtraAddonModel extraAddonModel = customizePlanItem.addons.get(index);
                    Context context = customizePlanItem.context;
                    // A null add-on at this step shows the not-available text; otherwise the label
                    // shows the add-on amount plus the plan's base amount for the type.
                    String preText = context.getString(R.string.not_available);
                    if (extraAddonModel != null) {
                         preText = UnitFormatter.formatUnit(extraAddonModel.getAmount() + customizePlanItem.getBaseAmount(customizePlanItem.addonType), extraAddonModel.getUnit());
                    }
                    customizePlanItem.viewHolder.seekBarDataInfo.setPreText(preText);

                    int actualLabelWidth = customizePlanItem.viewHolder.seekBarDataInfo.getWidth();
                    // A label that has not been laid out yet reports width 0, so 50dp is assumed
                    // in order to keep the clamp meaningful.
                    if (actualLabelWidth == 0) {
                         actualLabelWidth = ViewUtils.dpToPx(context, 50.0f);
                    }
                    int paddingLeft = customizePlanItem.viewHolder.seekBarLayout.getPaddingLeft();
                    int paddingRight = customizePlanItem.viewHolder.seekBarLayout.getPaddingRight();
                    int leftBoundary = customizePlanItem.viewHolder.seekBarLayout.getLeft() + paddingLeft;
                    int rightBoundaty = (customizePlanItem.viewHolder.seekBarLayout.getRight() - paddingRight) - actualLabelWidth;
                    // Keeps the whole label inside the seek bar layout's padded area, with its
                    // right edge at most one label width from the right padding.
                    if (targetX < ((float) leftBoundary)) {
                         targetX = (float) leftBoundary;
                    } else if (targetX > ((float) rightBoundaty)) {
                         targetX = (float) rightBoundaty;
                    }
                    customizePlanItem.selectedIndex = position;
                    customizePlanItem.viewHolder.seekBarDataInfo.setX(targetX);
               }
          }
     }

     private class ThumbUpdater implements Runnable {

          private final SeekBar seekBar;
          private final int progress;
          private final SeekListener listener;

          // Constructor
          public ThumbUpdater(SeekListener seekListener, SeekBar seekBar, int progress) {
               this.listener = seekListener;
               this.seekBar = seekBar;
               this.progress = progress;
          }

          @Override
          public void run() {
               this.listener.owner.positions.moveThumb(CustomizeSeekBar.thumbXForProgress(this.seekBar, this.progress), this.progress);
          }
     }

     private class AnimateToStepTask implements Runnable {
          private final SeekListener listener;

          public AnimateToStepTask(SeekListener listener) {
               this.listener = listener;
          }

          @Override
          public void run() {
               StepPositions positions = this.listener.owner.positions;
               Step currentStep = positions.findStep(positions.currentProgress);
               // Example with 4 steps: release at 40 falls in step 1's range [17, 51), and |40 -
               // 34| = 6 > 2, so the thumb animates to 34. Release at 35 is left where it is.
               if (currentStep != null && Math.abs(positions.currentProgress - currentStep.position) > 2) {
                    CustomizeSeekBar seekBarView = this.listener.owner;
                    int startValue = seekBarView.getProgress();
                    int value = positions.currentProgress;
                    Step currentStep2 = positions.findStep(positions.currentProgress);
                    if (positions.currentProgress != currentStep2.position) {
                         value = currentStep2.position;
                    }
                    // SeekBarAnimationListener drives the bar's progress over 240 ms. Each frame
                    // fires onProgressChanged, so the label follows the animation.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(startValue, value);
                    valueAnimator.setDuration(240L);
                    valueAnimator.addUpdateListener(new SeekBarAnimationListener(seekBarView));
                    valueAnimator.start();
               }
          }
     }

     private void setupSeekbarEventListener(int progress) {
          // The listener is installed before setMax and setProgress so that the starting progress
          // also moves the label.
          setOnSeekBarChangeListener(new SeekListener(this));

          setMax(positions.maxProgress);
          int currentProgress = getProgress();
          if (progress < 0) {
               progress = positions.initialIndex;
          }
          // Setting an unchanged progress produces no change callback, so the label is placed
          // directly in that case.
          if (currentProgress != progress) {
               setProgress(progress);

          } else {
               this.positions.moveThumb(thumbXForProgress(this, currentProgress), currentProgress);
          }
     }
}
