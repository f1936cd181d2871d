/*
 * Applies a widget's animation state without stepping through frames. The animation properties
 * supply fill mode and direction. Start and end events are scheduled from startTime,
 * animationDuration and iteration. For fill modes 0 and 2, one keyframe chosen by direction is
 * applied. widget, formView and the animation settings are fields shared with AnimationBase.
 */
package automation;

import android.util.SparseArray;

import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

import java.util.TreeMap;

public final class WidgetAnimator extends AnimationBase
{
	public WidgetAnimator(LuaWidget luaWidget)
	{
		this.widget=luaWidget;
	}
	
	@Override
	public final void animate(SparseArray<TreeMap<Float,SparseArray<AnimationFrame>>> frames, boolean isFormCall, Object animationProps, Object events)
   	{	
		 // This counts the keys of the SparseArray. When it is zero, nothing below runs, not even
		 // the end callbacks.
		 final int numOfKeyFrames= frames.size();
		 
		 if(numOfKeyFrames >0) 
	     {			 	
		 
    	 int parentHeight;
    	 int parentWidth;
    	 // Both branches set formView the same way. The parent's measured size is read only when
    	 // the parent view is non-null.
    	 if(widget.isParentTypeFlex())
    	 {
    		 formView = widget.getWidget();
    	
    		if(widget.getParent().getWidget() != null) 
    		{
    			parentHeight = widget.getParent().getWidget().getMeasuredHeight();
    			parentWidth = widget.getParent().getWidget().getMeasuredWidth();
    		}
    	}
    	else//normal widgets
    	{
    		formView = widget.getWidget();
    		if(widget.getParent().getWidget() != null) 
    		{
    			parentHeight = widget.getParent().getWidget().getMeasuredHeight();
    			parentWidth = widget.getParent().getWidget().getMeasuredWidth();
    		}
    }
        
        if (animationProps!=LuaNil.nil) 
        {
        	LuaTable animDefinitionTable = (LuaTable) animationProps;

        	Object obj;
        	Object value;
        	
        	obj = animDefinitionTable.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_FILL_MODE);
        	if (obj != LuaNil.nil) 
        	{
        		value = LuaValues.getValue(obj, 1);
        		if (value != null) 
        		{
        			// Lua numbers arrive as Double, and the cast truncates, so 2.0 becomes fill
        			// mode 2.
        			fillMode = (int) ((Double) value).floatValue();
        		}
        	}
        	
        	obj = animDefinitionTable.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_DIRECTION);
        	if (obj != LuaNil.nil) 
        	{
        		value = LuaValues.getValue(obj, 1);
        		if (value != null) 
        		{
        			direction = (int) ((Double) value).floatValue();
        		}
        	}		
        }
	
	
        if (events!=LuaNil.nil) 
        {	
            LuaTable animEventsTable = (LuaTable) events;
            // Entries may come back as LuaNil when a key is absent, which the checks below handle.
            endEvents = animEventsTable.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_EVENTS_END);
            startEvents = animEventsTable.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_EVENTS_START);
            iterationEndEvents = animEventsTable.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_EVENTS_ITERATION_END);
        }
        
		// The null test covers the case where no events table was given, and the LuaNil test
		// covers a key missing from that table.
		if(startEvents !=null && startEvents != LuaNil.nil) 
		{
			scheduleEvent(startEvents, startTime);
		}
		if(endEvents != null && endEvents != LuaNil.nil) 
		{
			// The end event is placed after all iterations. For example, startTime 0, duration 500
			// and iteration 2 give 1000.
			scheduleEvent(endEvents, (startTime + (animationDuration*iteration)));
			
		}
		// Fill modes other than 0 and 2 apply no keyframe.
		if ( fillMode==0 || fillMode==2 ) 
		{
			switch (direction)
			{
				case 0:
					applyKeyFrame(frames, 0, frameIndex);
					break;
					
				case 1:
					applyKeyFrame(frames, 1, frameIndex);
					break;
					
				case 2:
					// Direction 2 picks keyframe 0 for an odd iteration count and 1 for an even
					// one. Direction 3 inverts this, so iteration 3 gives 0 here and 1 there.
					// Directions outside 0 to 3 apply nothing.
					if(iteration%2 !=0)
					{
						applyKeyFrame(frames, 0, frameIndex);
					}
					else
					{
						applyKeyFrame(frames, 1, frameIndex);
					}
					break;
					
				case 3:
					if (iteration%2==0) 
					{
						applyKeyFrame(frames, 0, frameIndex);
					}
					else
					{
						applyKeyFrame(frames, 1, frameIndex);
					}
			}
		}
		
		// These two calls run for every fill mode once there is at least one keyframe.
		widget.onWidgetAnimationEnd();
		widget.setWidgetParams();
	 }
 }
}
