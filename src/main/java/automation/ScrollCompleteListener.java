package automation;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener to track the smooth  scroll complete in segment
 */
final class ScrollCompleteListener extends RecyclerView.OnScrollListener {
  
	// segment widget data
	private SegmentWidget segment;

	
	/**
	 * constructor
	 * 
	 * @param task {@link SegmentFocusTask}
	 * @param segment {@link SegmentWidget}
	 */
  ScrollCompleteListener(SegmentFocusTask task, SegmentWidget segment) {
  	this.segment  = segment;
  }  

	
	/**
   * notifies when smooth scroll is finished on the segment
   */
  @Override
  public final void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
  	// Holding AutomationCommands.lock keeps completeFocus and the notify in step with the thread
  	// waiting on that lock.
  	synchronized(AutomationCommands.lock){
    // Intermediate scroll states are ignored. Only the idle state counts as the end of the smooth
    // scroll.
    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
    	//smooth scroll to particular row is completed
    	segment.getScrollHandler().completeFocus();
      // Removed after one use so later scrolls on this list do not call completeFocus again.
      recyclerView.removeOnScrollListener(this);
      
    	AutomationCommands.lock.notify();
    }
  	}
  }

}
