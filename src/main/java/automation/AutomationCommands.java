/*
 * Exposes blocking UI automation commands to Lua callers. Most methods turn a widget path into a
 * LuaWidget through AutomationUtil.resolveWidget, wrap it and the call's arguments in a Runnable
 * task, and post that task with KonyMain.runOnMainThread. The calling thread holds the shared lock
 * while posting and then waits on it. Each task whose code is shown synchronizes on the same lock
 * and notifies it, either directly or through a scroll listener it registers, so the command
 * returns only after that UI-thread work signals completion. Exceptions thrown while posting or
 * waiting are rethrown as LuaError code 200.
 */
package automation;

import com.konylabs.android.KonyApplication;
import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaTable;

import java.util.Vector;

// Each command posts a task to the UI thread and blocks on the lock until the task notifies it.
public final class AutomationCommands {
    /**
     * Monitor shared by the command thread and the UI-thread tasks: the command waits on it, and
     * the task notifies it while holding it. Tasks such as ScrollToEndTask can keep the caller
     * blocked across several UI callbacks by leaving the notify to a RecyclerView scroll listener.
     */
    static final Object lock = new Object();

    /**
     * The path is resolved before the try block, so an exception from AutomationUtil.resolveWidget
     * reaches the caller unwrapped rather than as the code-200 LuaError. If resolution yields
     * null, ClickWidgetTask skips the tap but still notifies, so the caller is released.
     */
    public static void clickWidget(Object[] widgetPath) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                // Posting while still holding the lock prevents a lost wake-up when the task runs
                // on another thread: the task's synchronized block cannot proceed until the wait
                // below releases the monitor, so its notify always comes after the wait has begun.
                KonyMain.runOnMainThread(new ClickWidgetTask(widget));

                try {
                    // wait releases the monitor so the posted task can enter its synchronized
                    // block; it returns once that task, or a listener the task registered, calls
                    // notify and leaves the monitor.
                    lock.wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early: the stack trace is printed and the method
                    // returns normally, possibly before the posted task has run.
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Anything thrown inside the synchronized block, such as a runtime exception from
            // runOnMainThread, is reported as LuaError 200 with the exception's toString as its
            // message.
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * The text goes to TextSetTextTask exactly as received; null or empty strings are not filtered
     * here.
     */
    public static void invokeWidgetWithString(Object[] widgetPath, String text) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new TextSetTextTask(widget, text));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    public static void clearText(Object[] widgetPath) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new TextClearTask(widget));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * clearText, invokeWidgetWithString and commitText each post their own task and wait. A caller
     * that clears, sets and then commits therefore has each step finished on the UI thread before
     * the next one is posted.
     */
    public static void commitText(Object[] widgetPath) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new TextInputTask(widget));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * result is a one-slot out-parameter that SegmentScrollTask receives. It is read only after
     * the wait returns, and the caller reacquires the monitor the task released, so a write the
     * task made under the lock is visible here.
     */
    public static Object[] getSegmentRow(Object[] widgetPath, LuaTable table) {
        Object[] result = new Object[1];
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new SegmentScrollTask(table, widget, result));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }

        // Slot 0 is re-wrapped in a new one-element array for the Lua side. If the task never
        // wrote it, or an interrupt ended the wait first, the returned element is null.
        return new Object[]{result[0]};
    }

    /**
     * The LuaTable is passed unread to SegmentClickTask, so what keys it needs is decided by that
     * task.
     */
    public static void clickSegmentRow(Object[] widgetPath, LuaTable table) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new SegmentClickTask(table, widget));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * The table is forwarded as in clickSegmentRow, but to SegmentSelectTask.
     */
    public static void selectSegmentRow(Object[] widgetPath, LuaTable table) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new SegmentSelectTask(table, widget));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * No row argument is taken; SegmentFocusTask receives only the widget.
     */
    public static void focusSegmentFirstRow(Object[] widgetPath) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new SegmentFocusTask(widget));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    public static void scrollToSegmentRow(Object[] widgetPath) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new ScrollToRowTask(widget));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * ScrollToTopTask may post no notify itself and instead register ScrollToTopListener. In that
     * case this call stays blocked until the list's scroll state becomes idle. When the first
     * visible position is already 0, the call returns as soon as the task runs.
     */
    public static void scrollSegmentToTop(Object[] widgetPath) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new ScrollToTopTask(widget));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * Returns at once if the last visible position equals the data model's last index; otherwise
     * it returns after ScrollToEndListener sees the idle state. A widget that is not a
     * SegmentWidget of type SegmentUI2 makes the task notify and then throw LuaError 208 on the UI
     * thread, so this method itself returns normally.
     */
    public static void scrollSegmentToEnd(Object[] widgetPath) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new ScrollToEndTask(widget));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * This command writes to the Kony logger. An interrupt logs its own message and then falls
     * through to the final EXIT log. An exception logs a separate message and throws before
     * reaching the final log.
     */
    public static void openMenu() {
        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new OpenMenuTask());

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    KonyApplication.getLogger().log(1, "AutomationThread", "EXIT menu.open Via interuptException");
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            KonyApplication.getLogger().log(1, "AutomationThread", "EXIT menu.open Via Exception");
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }

        // Reached after a normal wake-up or after an interrupt, but not after an exception.
        KonyApplication.getLogger().log(1, "AutomationThread", "EXIT menu.open");
    }

    /**
     * SelectMenuItemTask opens the options menu and then matches the title with equals, so
     * matching is exact and case-sensitive. A title that matches nothing, including null, still
     * releases the caller.
     */
    public static void selectMenuItem(String title) {
        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new SelectMenuItemTask(title));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * value chooses the items to toggle. A Double is truncated to an index with intValue and a
     * String is matched against item keys. ToggleCheckBoxTask ignores any other type but still
     * notifies, so the caller returns without error.
     */
    public static void toggleCheckBox(Object[] widgetPath, Object value) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new ToggleCheckBoxTask(widget, value));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * value is forwarded as an untyped Object, as in toggleCheckBox, and no type check happens
     * here; RadioButtonSelectTask interprets it.
     */
    public static void selectRadioButton(Object[] widgetPath, Object value) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new RadioButtonSelectTask(widget, value));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * Same untyped-value forwarding as selectRadioButton, posting ListBoxSelectTask.
     */
    public static void selectListBoxItem(Object[] widgetPath, Object value) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new ListBoxSelectTask(widget, value));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * Same untyped-value forwarding, posting ComboBoxSelectTask.
     */
    public static void selectComboBoxItem(Object[] widgetPath, Object value) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new ComboBoxSelectTask(widget, value));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * points is a raw Vector handed over as is; neither its element type nor its size is checked
     * here.
     */
    public static void selectPickerViewItems(Object[] widgetPath, Vector points) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new PickerViewSelectTask(widget, points));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * index is passed to SliderSetProgressTask without any range check.
     */
    public static void setSliderProgress(Object[] widgetPath, int index) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new SliderSetProgressTask(widget, index));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    public static void toggleSwitch(Object[] widgetPath) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new SwitchToggleTask(widget));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * No bounds check on index happens before ImageGallerySelectTask receives it.
     */
    public static void selectImageGalleryItem(Object[] widgetPath, int index) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new ImageGallerySelectTask(widget, index));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * As with the gallery, index reaches HorizontalImageStripSelectTask unchecked.
     */
    public static void selectImageStripItem(Object[] widgetPath, int index) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new HorizontalImageStripSelectTask(widget, index));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * row and column go to DataGridScrollTask unchanged, with no range validation here.
     */
    public static void clickDataGridCell(Object[] widgetPath, int row, int column) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new DataGridScrollTask(widget, row, column));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    public static void selectTab(Object[] widgetPath, String key) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new TabSelectTask(widget, key));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * year, month and day are forwarded as given; no calendar validation is done before
     * CalendarSetDateTask runs.
     */
    public static void setCalendarDate(Object[] widgetPath, int year, int month, int day) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new CalendarSetDateTask(widget, year, month, day));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    public static void zoomMap(Object[] widgetPath, int value) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new MapZoomTask(widget, value));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * clickMapPin, clickMapPinCallout, dismissMapCallout and clickMap take the same widget path
     * and latitude/longitude floats. They differ only in the task they post: MapAnimateToPinTask,
     * MapSelectPinTask, MapToggleCalloutTask and MapCameraTask.
     */
    public static void clickMapPin(Object[] widgetPath, float latitude, float longitude) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);
        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new MapAnimateToPinTask(widget, latitude, longitude));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    public static void clickMapPinCallout(Object[] widgetPath, float latitude, float longitude) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new MapSelectPinTask(widget, latitude, longitude));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    public static void dismissMapCallout(Object[] widgetPath, float latitude, float longitude) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new MapToggleCalloutTask(widget, latitude, longitude));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    public static void clickMap(Object[] widgetPath, float latitude, float longitude) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new MapCameraTask(widget, latitude, longitude));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * This resolves no widget. The caller stays blocked until ButtonClickTask notifies the lock.
     */
    public static void clickAlertButton(int buttonIndex) {
        // buttonIndex is passed unchecked to ButtonClickTask.
        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new ButtonClickTask(buttonIndex));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * The float array is handed to BrowserClickTask as is; its length is not checked here.
     */
    public static void clickBrowser(Object[] widgetPath, float[] points) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new BrowserClickTask(widget, points));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    public static void openCamera(Object[] widgetPath) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new CameraTask(widget));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * Logs separate exit messages for the interrupt path and the exception path. Unlike openMenu,
     * it logs nothing on a normal return.
     */
    public static void captureCamera(Object[] widgetPath) {
        LuaWidget widget = AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new CameraCaptureTask(widget));

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    KonyApplication.getLogger().log(1, "AutomationThread", "EXIT camera.capture via InterruptedException ");
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            KonyApplication.getLogger().log(1, "AutomationThread", "EXIT camera.capture via Exception ");
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

    /**
     * The path is still resolved before posting, so an exception during resolution stops the
     * command before CloseApplicationTask is posted.
     */
    public static void closeApplication(Object[] widgetPath) {
        AutomationUtil.resolveWidget(widgetPath);

        try {
            synchronized(lock) {
                KonyMain.runOnMainThread(new CloseApplicationTask());

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new LuaError(200, "Jasmine Exception", e.toString());
        }
    }

}
