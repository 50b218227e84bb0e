/*
 * Wires SalesFragment's views from its inflated root. Ten views are looked up by id and type into
 * the fragment's fields. Five cells get click listeners that forward to onViewClicked with the
 * clicked view, whose id picks the case there. The cell views are kept in this object's own fields
 * so unbind can detach their listeners; unbind clears every field it set and can run only once.
 */
package com.alsadex.staff.controllers.incentive;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.alsadex.staff.R;

public class SalesFragment_ViewBinding implements Unbinder {
  private SalesFragment target;

  /**
   * Held only so unbind can remove the listener; the fragment itself keeps no references to the
   * cells.
   */
  private View personalCellView;

  private View therapyCellView;

  private View closingCellView;

  private View satisfactionCellView;

  private View fulfillmentCellView;

  public SalesFragment_ViewBinding(final SalesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once when an id is absent from the layout or has the wrong
    // type, so a layout change surfaces here rather than as a later null.
    target.personalTextView = Utils.findRequiredViewAsType(source, R.id.tv_incentive_personal, "field 'personalTextView'", TextView.class);
    target.personalLabelTextView = Utils.findRequiredViewAsType(source, R.id.tv_incentive_personal_label, "field 'personalLabelTextView'", TextView.class);
    target.therapyTextView = Utils.findRequiredViewAsType(source, R.id.tv_incentive_therapy, "field 'therapyTextView'", TextView.class);
    target.closingTextView = Utils.findRequiredViewAsType(source, R.id.tv_incentive_closing, "field 'closingTextView'", TextView.class);
    target.closingLabelTextView = Utils.findRequiredViewAsType(source, R.id.tv_incentive_closing_label, "field 'closingLabelTextView'", TextView.class);
    target.satisfactionTextView = Utils.findRequiredViewAsType(source, R.id.tv_incentive_satisfaction, "field 'satisfactionTextView'", TextView.class);
    target.fulfillmentRCPB = Utils.findRequiredViewAsType(source, R.id.rcpb_incentive_fulfillment, "field 'fulfillmentRCPB'", RoundCornerProgressBar.class);
    target.fulfillmentPercentTextView = Utils.findRequiredViewAsType(source, R.id.tv_incentive_fulfillment_percentage, "field 'fulfillmentPercentTextView'", TextView.class);
    target.fulfillmentTextView = Utils.findRequiredViewAsType(source, R.id.tv_incentive_fulfillment, "field 'fulfillmentTextView'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.tv_incentive_total, "field 'totalTextView'", TextView.class);
    // The description string names the method for the error message if the cell is absent.
    view = Utils.findRequiredView(source, R.id.cell_incentive_personal, "method 'onViewClicked'");
    personalCellView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread has handled a posted reset, so a rapid double tap navigates once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through and onViewClicked switches on its id, so the same
        // forwarding body serves all five cells.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_incentive_therapy, "method 'onViewClicked'");
    therapyCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_incentive_closing, "method 'onViewClicked'");
    closingCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_incentive_satisfaction, "method 'onViewClicked'");
    satisfactionCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cell_incentive_fulfillment, "method 'onViewClicked'");
    fulfillmentCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SalesFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalTextView = null;
    target.personalLabelTextView = null;
    target.therapyTextView = null;
    target.closingTextView = null;
    target.closingLabelTextView = null;
    target.satisfactionTextView = null;
    target.fulfillmentRCPB = null;
    target.fulfillmentPercentTextView = null;
    target.fulfillmentTextView = null;
    target.totalTextView = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment through the final
    // target parameter.
    personalCellView.setOnClickListener(null);
    personalCellView = null;
    therapyCellView.setOnClickListener(null);
    therapyCellView = null;
    closingCellView.setOnClickListener(null);
    closingCellView = null;
    satisfactionCellView.setOnClickListener(null);
    satisfactionCellView = null;
    fulfillmentCellView.setOnClickListener(null);
    fulfillmentCellView = null;
  }
}
