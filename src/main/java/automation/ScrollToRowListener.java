package automation;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener to track the smooth  scroll complete in segment
 */
final class ScrollToRowListener extends RecyclerView.OnScrollListener {
  
  //segment widget data
	private SegmentWidget segment;

	
	/**
	 * constructor
	 * 
	 * @param task {@link ScrollToRowTask}
	 * @param segment {@link SegmentWidget}
	 */
  ScrollToRowListener(ScrollToRowTask task, SegmentWidget segment) {
  	this.segment  = segment;
  }  

	
	/**
   * notifies when smooth scroll is finished on the segment
   */
  @Override
  public final void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
  	// This is the same lock that ScrollToRowTask notifies on when no scroll is needed.
  	synchronized(AutomationCommands.lock){
    // Only the idle state marks the end of the smooth scroll.
    if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
      //smooth scroll to particular row is completed
    	segment.getScrollHandler().completeScrollToRow();
      // Removed after one use so later scrolls do not call completeScrollToRow again.
      recyclerView.removeOnScrollListener(this);
      
    	AutomationCommands.lock.notify();
    }
  	}
  }

}
