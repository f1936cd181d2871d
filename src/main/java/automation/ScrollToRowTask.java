package automation;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.LuaError;

/**
 * Task which provides API level verification before executing smooth scroll to row for a segment
 */
final class ScrollToRowTask implements Runnable{
  
  //segment widget data
	private LuaWidget widget ;

	/**
	 * Constructor
	 * 
	 * @param widget {@link LuaWidget}
	 */
  ScrollToRowTask(LuaWidget widget){
  	this.widget = widget;
  }
  
  /**
   * Scrolls to selected row in segment smoothly
   */
  @Override
  public final void run() {
  	synchronized(AutomationCommands.lock){
  		// intern() makes the == reference comparison with the literal valid, because string
  		// literals are interned.
  		if(widget != null && widget.getType().intern() == "SegmentUI2" && widget instanceof SegmentWidget){
  			SegmentListView segListView = (SegmentListView)widget.getViewForAutomation();
  			SegmentWidget segment = (SegmentWidget)widget; 
  			
  			int rowIndex = segment.getRowInfo().getPosition();
  			
  			// The visible range is inclusive, so a row at the first or last visible position needs
  			// no scroll.
  			int visibleRowFirst = ((LinearLayoutManager)segListView.getLayoutManager()).findFirstVisibleItemPosition();
  			int visibleRowLast = ((LinearLayoutManager)segListView.getLayoutManager()).findLastVisibleItemPosition();
  			
  			//If the row is not in view then scroll to it
  			if(rowIndex < visibleRowFirst || rowIndex > visibleRowLast)
  			{
  				// The listener is added before the scroll starts so the idle state at its end is
  				// not missed. It then completes the row and notifies.
  				segListView.addOnScrollListener(new ScrollToRowListener(this, segment));
  				segListView.smoothScrollToPosition(rowIndex);
  			}
  			//Else no scroll required
  			else{
  				segment.getScrollHandler().completeScrollToRow();
  				AutomationCommands.lock.notify();
  			}
  				
  		}else{
  			// Notify before throwing so the waiting thread is not left blocked.
  			AutomationCommands.lock.notify();
  			LuaError invalidComponentError = new LuaError(208, "jasmineException", "The widgettype mentioned in the widgetpath doesnot comply with the API being used.");
  			throw invalidComponentError;
  		}
  	}
  }
  
}
