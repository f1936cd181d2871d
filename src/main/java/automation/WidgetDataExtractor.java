/*
 * Records the layout of on-screen widgets into a tree of WidgetNode objects and writes it as XML
 * under an XMLGen folder on external storage. setupWidgetDataRecording reads a mode and, through a
 * Runnable handed to KonyMain.a, either adds a button whose clicks run recordCurrentForm or
 * registers the form and popup listeners, of which widgetListener keeps the last launched popup in
 * popupWidget. recordCurrentForm creates one RecordingSession, records the current form and any
 * pending popup through recordWidget, and then calls saveToFile. recordWidget walks each widget's
 * headers, children and footers via WidgetNode.record. recordWidget must run before saveToFile,
 * because it sets currentIndex, currentWidgetId and isExistingNode, which choose the node to write
 * and whether its earlier XML is removed first. The static widgetNodes map keeps top-level nodes
 * by id, so a widget seen again updates its node and collects differing positions and sizes
 * instead of getting a new node.
 */
package automation;

import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.konylabs.android.KonyApplication;
import com.konylabs.android.KonyMain;
import com.konylabs.api.ui.LuaWidget;
import com.konylabs.api.ui.bh;
import com.konylabs.api.ui.iv;
import com.konylabs.api.ui.jk;
import com.konylabs.api.ui.jm;
import com.konylabs.api.ui.kd;
import com.konylabs.api.ui.lf;
import com.konylabs.vm.LuaError;
import com.konylabs.vm.LuaNil;
import com.konylabs.vm.LuaTable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Scanner;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Records the widget hierarchy of the current form with layout information to an XML file.
 */
public final class WidgetDataExtractor {
    /**
     * Tag for the messages this class sends through Log.d and KonyApplication.C().c.
     */
    private static String TAG = "WidgetDataExtractor";
    // recorded nodes of top-level widgets, keyed by widget id
    private static HashMap<String, WidgetNode> widgetNodes = new HashMap<String, WidgetNode>();
    /**
     * Created by the first recordCurrentForm; its widgets list holds the top-level nodes recorded
     * through recordWidget in first-seen order, and currentIndex points into it.
     */
    RecordingSession session = null;
    /**
     * Read by setupRecordingControls to choose between the button and the listeners, and by
     * WidgetNode.record to decide whether hasBeenVisible is set.
     */
    int recordMode = 0; // mode passed to setupWidgetDataRecording (0 to 2)
    /**
     * Assigned only when setupWidgetDataRecording receives arguments; the record button is added
     * to it, and captureGeometry falls back to it as the reference view when a widget has neither
     * parent nor form.
     */
    ViewGroup contentView = null;
    /**
     * Non-null once the button has been added, which makes later setupRecordingControls calls skip
     * creating a second one and register the listeners instead.
     */
    Button recordButton = null;
    /**
     * Id of the widget recordWidget handled last; saveToFile compares it with the ID attribute of
     * the existing WidgetData elements to find the earlier copy to remove.
     */
    private String currentWidgetId;
    /**
     * Index into session.widgets of the node saveToFile writes; it is -1 until recordWidget runs,
     * and a -1 reaching widgets.get throws, which the outer catch in saveToFile turns into false.
     */
    private int currentIndex = -1;
    /**
     * True when recordWidget found the widget already in widgetNodes; saveToFile then parses the
     * file and deletes the earlier WidgetData with the same id before appending the new one.
     */
    private boolean isExistingNode = false;
    /**
     * Fixed on the first saveToFile and kept for this extractor, so every later save goes to the
     * same WidgetInfo_ file and appends to it.
     */
    private String timestamp = null;

    // Adds the record button when a mode other than 0 is set, otherwise listens for forms and popups
    private void setupRecordingControls() {
        // Both conditions matter: mode 0 never gets a button, and once a button exists this branch
        // is skipped, so the call that creates the button returns early without registering the
        // listeners and a later call registers them.
        if (recordMode != 0 && recordButton == null) {
            recordButton = new Button(KonyMain.getActivityContext());
            recordButton.setId(0);
            recordButton.setText("Record Widget Data");
            recordButton.setHeight(80);
            recordButton.setWidth(140);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; the height and width assigned below then
            // replace both values with fixed sizes derived from KonyMain.getActContext().
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.height = KonyMain.getActContext().ai() / 15;
            params.width = KonyMain.getActContext().ah() / 5;
            // leftMargin puts the button's midpoint at ah()/2: with ah() = 1080 the width is 216
            // and the margin 540 - 108 = 432.
            params.leftMargin = KonyMain.getActContext().ah() / 2 - params.width / 2;
            // contentView must already be set here; it is assigned in setupWidgetDataRecording
            // only when arguments were passed, which is also the only way recordMode can become
            // non-zero.
            contentView.addView(recordButton, params);
            // Each click runs recordCurrentForm, which still requires KonyMain.DEBUG and
            // KonyMain.bp before anything is recorded.
            recordButton.setOnClickListener(recordClickListener);
            return;
        }
        // Reached for mode 0 or when the button already exists; widgetListener is what fills
        // popupWidget for recordPopup, while the callbacks of formListener have empty bodies.
        lf.a(formListener);
        com.konylabs.api.ui.or.a(widgetListener);
    }

    /**
     * Object[] setupWidgetDataRecording(Object[] pArgs) - LuaNativeFunction
     * Sets up recording of the data on the UI components.
     *
     * @param pArgs - LuaTable["mode"], 0 to 2; any other value means 0
     * @return {true} once set up; an empty array when neither automation nor debug mode is enabled
     * @code kony.application.setupWidgetDataRecording({ mode: 1 } );
     */
    public final Object[] setupWidgetDataRecording(Object[] pArgs) {
        // Without automation or debug mode nothing is set up and the caller gets an empty result
        // array instead of true.
        if (!KonyApplication.automationEnabled && !KonyMain.DEBUG) {
            return new Object[0];
        }
        int mode = 0;
        // With no arguments the previous recordMode and contentView are kept, so only the control
        // setup below runs again.
        if (pArgs != null && pArgs.length > 0) {
            // Only a table is accepted as the first argument; anything else raises LuaError 101
            // back to the Lua caller.
            if (!(pArgs[0] instanceof LuaTable)) {
                throw new LuaError(101, "Error", "Invalid types of parameters passed to kony.application.setupWidgetDataRecording()");
            }
            LuaTable t = ((LuaTable) pArgs[0]);
            Object val = t.getTable("mode");
            // A missing mode key leaves mode at 0.
            if (val != LuaNil.nil) {
                // Lua numbers arrive as Double and the fraction is dropped, so 1.7 gives 1, while
                // 3 or -1 fall back to 0 below.
                mode = ((Double) val).intValue();
                if (mode < 0 || mode > 2) {
                    mode = 0;
                }
            }
            // recordMode is changed only here, inside the arguments branch.
            recordMode = mode;
            // The view under android.R.id.content in the decor view is the container the record
            // button is later added to.
            contentView = (ViewGroup) KonyMain.getActContext().getWindow().getDecorView().findViewById(android.R.id.content);
        }
        // setupRecordingControls runs from the Runnable handed to KonyMain.a; the true result does
        // not depend on what it does.
        KonyMain.a(new Runnable() {
            @Override
            public void run() {
                setupRecordingControls();
            }
        });
        return new Object[]{true};
    }

    /**
     * Public entry that records only when both KonyMain.DEBUG and KonyMain.bp are set;
     * recordCurrentForm repeats the check so button clicks obey the same condition.
     */
    public final void startRecordingIfEnabled() {
        if (KonyMain.DEBUG && KonyMain.bp) {
            recordCurrentForm();
        }
    }

    // Records the current form and the last shown popup, then writes them to the file
    final void recordCurrentForm() {
        if (!KonyMain.DEBUG || !KonyMain.bp) {
            return;
        }
        // The session and its screen info are taken once per extractor; later passes reuse it, so
        // nodes keep accumulating in session.widgets.
        if (session == null) {
            session = new RecordingSession();
            session.captureScreenInfo();
        }

        // The form is only looked up when the activity context and its ad() value exist; otherwise
        // only a pending popup can be recorded in this pass.
        if (KonyMain.getActContext() != null && KonyMain.getActContext().ad() != null) {
            recordWidget(lf.ch(KonyMain.ae()), null);
        }
        // The popup is recorded after the form, so when one is pending it is the widget
        // recordWidget handled last and the one saveToFile writes; the form's node is still
        // updated in memory.
        recordPopup();
        // The boolean result is not checked here; failures only show in the log and in printed
        // stack traces.
        session.saveToFile();
    }

    // Records a top-level widget and its descendants; a known widget is recorded again into its existing node
    private void recordWidget(LuaWidget pWidget, HashMap<String, Object> pProperties) {
        // A null widget leaves currentIndex, currentWidgetId and isExistingNode from the previous
        // call.
        if (pWidget == null) {
            return;
        }
        WidgetNode wNode;
        // Known ids reuse their node and its position in session.widgets; a node created under
        // another extractor's session is not in this session's list, so indexOf gives -1 for it.
        if (widgetNodes.get(pWidget.getTable("id")) != null) {
            wNode = widgetNodes.get(pWidget.getTable("id"));
            currentIndex = session.widgets.indexOf(wNode);
            isExistingNode = true;
        } else {
            wNode = new WidgetNode();
            wNode.setWidget(pWidget);
            session.widgets.add(wNode);
            // The key is the id's string form, while the lookup above passes the id object itself.
            widgetNodes.put(pWidget.getTable("id").toString(), wNode);
            currentIndex = session.widgets.size() - 1;
            isExistingNode = false;
        }
        currentWidgetId = (String) pWidget.getTable("id");
        // The node may hold an older widget object for the same id, or null after onDismiss, so
        // the current one is put back before recording.
        if (wNode.widget != pWidget) {
            wNode.widget = pWidget;
        }
        // -1 makes record walk the full subtree of headers, children and footers; pProperties is
        // null for forms and carries IsPopup for popups.
        wNode.record(-1, pProperties);
    }

    // Records the last shown popup, marked with the IsPopup property
    final void recordPopup() {
        // popupWidget is set by widgetListener.onlaunch and cleared by onDismiss, so only a popup
        // that was launched and not yet dismissed is recorded.
        if (popupWidget == null) {
            return;
        }
        HashMap<String, Object> popupProps = new HashMap<String, Object>();
        // IsPopup becomes a property of the popup's node and makes record pass IsPopupChild to its
        // descendants.
        popupProps.put("IsPopup", true);
        recordWidget(popupWidget, popupProps);
        // Clearing it means a launched popup is recorded once, until it is launched again.
        popupWidget = null;
    }

    /**
     * Layout data of one widget and its recorded headers, children and footers:
     * position, size, the positions and sizes it changed to, margin, padding and properties.
     */
    public final class WidgetNode {
        /**
         * Lets this nested class read the extractor's recordMode and create sibling inner-class
         * instances through owner.new.
         */
        private WidgetDataExtractor owner = WidgetDataExtractor.this;
        public String type;
        public LuaWidget widget = null;
        /**
         * -1 marks a value not captured yet; the first captured value stays here and later
         * different ones go to the varying lists.
         */
        private int top = -1, left = -1, height = -1, width = -1;
        /**
         * Headers and footers are filled only for widgets of type lf; every other container puts
         * its sub-widgets in children.
         */
        private Vector<WidgetNode> children = new Vector<WidgetNode>();
        private Vector<WidgetNode> headers = new Vector<WidgetNode>();
        private Vector<WidgetNode> footers = new Vector<WidgetNode>();
        /**
         * Replaced whenever record gets a non-empty property map; an empty or null map leaves the
         * previous properties in place.
         */
        private Vector<WidgetProperty> properties = new Vector<WidgetProperty>();
        /**
         * The widget's id as of the last setWidget; recordChildren matches nodes by it and
         * writeWidget writes it as the ID attribute.
         */
        private String childId = null;
        private Rect margin = null;
        private Rect padding = null;
        /**
         * Each varying list holds distinct values that differ from the first recorded one, stored
         * as Double so contains compares by value.
         */
        private Vector<Double> varyingTops = new Vector<Double>();
        private Vector<Double> varyingLefts = new Vector<Double>();
        private Vector<Double> varyingHeights = new Vector<Double>();
        private Vector<Double> varyingWidths = new Vector<Double>();
        /**
         * Set when a record pass finds the view not VISIBLE and never reset, so it reports that
         * the widget was hidden in at least one pass.
         */
        private boolean visibilityChanged = false;
        /**
         * Set in record when the view is visible and owner.recordMode is not 1.
         */
        private boolean hasBeenVisible = false;

        /**
         * Maps the widget to the name written as the Type attribute. instanceof tests for ii, pi,
         * iv, Navigator and lf are mixed into a chain of name tests, so earlier tests win: a
         * widget of class ii reports kony.ui.Alert whatever its type string. Unlisted names pass
         * through unchanged, and SegmentUI2 is written as kony.ui.SegmentedUI2.
         */
        public final void setWidget(LuaWidget pWidget) {
            this.widget = pWidget;
            // The id from the Lua table is cast to String, so a non-string id fails this cast.
            childId = (String) widget.getTable("id");
            String widgetName = this.widget != null ? this.widget.getType() : "";
            // Interning lets the == tests against string literals below compare contents.
            widgetName = widgetName.intern();
            if (this.widget instanceof com.konylabs.api.ui.ii) {
                widgetName = "kony.ui.Alert";
            } else if (this.widget instanceof com.konylabs.api.ui.pi) {
                widgetName = "kony.ui.ScrollBox";
            } else if (widgetName == "Button")
                widgetName = "kony.ui.Button";
            else if (this.widget instanceof iv) {
                widgetName = "kony.ui.Box";
            } else if (widgetName == "Calendar")
                widgetName = "kony.ui.Calendar";
            else if (widgetName == "Camera")
                widgetName = "kony.ui.Camera";
            else if (widgetName == "Chart")
                widgetName = "kony.ui.Chart";
            else if (widgetName == "CheckBoxGroup")
                widgetName = "kony.ui.CheckBoxGroup";
            else if (widgetName == "ComboBox")
                widgetName = "kony.ui.ComboBox";
            else if (widgetName == "DataGrid")
                widgetName = "kony.ui.DataGrid";
            else if (this.widget instanceof Navigator)
                widgetName = "kony.ui.FlexContainer";
            else if (widgetName == "Popup")
                widgetName = "kony.ui.Popup";
            else if (this.widget instanceof lf)
                widgetName = "kony.ui.Form2";
            else if (widgetName == "ImageGallery2")
                widgetName = "kony.ui.ImageGallery2";
            else if (widgetName == "HorizontalImageStrip2")
                widgetName = "kony.ui.HorizontalImageStrip2";
            else if (widgetName == "Image2")
                widgetName = "kony.ui.Image2";
            else if (widgetName == "Label")
                widgetName = "kony.ui.Label";
            else if (widgetName == "Line")
                widgetName = "kony.ui.Line";
            else if (widgetName == "Link")
                widgetName = "kony.ui.Link";
            else if (widgetName == "ListBox")
                widgetName = "kony.ui.ListBox";
            else if (widgetName == "Map")
                widgetName = "kony.ui.Map";
            else if (widgetName == "PickerView")
                widgetName = "kony.ui.PickerView";
            else if (widgetName == "RadioButtonGroup")
                widgetName = "kony.ui.RadioButtonGroup";
            else if (widgetName == "RichText")
                widgetName = "kony.ui.RichText";
            else if (widgetName == "SegmentUI2")
                widgetName = "kony.ui.SegmentedUI2";
            else if (widgetName == "Slider")
                widgetName = "kony.ui.Slider";
            else if (widgetName == "TabPane")
                widgetName = "kony.ui.TabPane";
            else if (widgetName == "TextArea2")
                widgetName = "kony.ui.TextArea2";
            else if (widgetName == "TextBox2")
                widgetName = "kony.ui.TextBox2";
            else if (widgetName == "Browser")
                widgetName = "kony.ui.Browser";

            type = widgetName;
        }

        /**
         * Takes the view's position, size, margin and padding into this node; it does nothing when
         * there is no widget or the measured view is missing or not VISIBLE, which leaves the -1
         * values in place.
         */
        private void captureGeometry() {
            if (this.widget == null) {
                return;
            }
            String msg = "Recording widget " + this.widget.getTable("id");
            LuaWidget parent = this.widget.getParent();
            LuaWidget parentForm = this.widget.getFormWidget();

            if (parent != null) {
                msg += "; PARENT: " + this.widget.getParent().getTable("id");
            }
            if (parentForm != null) {
                msg += "; PARENT FORM: " + parentForm.getTable("id");
                lf form = (lf) parentForm;
                Vector<LuaWidget> formChildren = form.oj();
                if (formChildren != null && formChildren.size() > 0) {
                    formChildren.contains(this.widget);
                }
            }
            // This view, or its first child for the classes tested below, is what gets measured
            // and positioned.
            View w_view = this.widget.getWidget();
            // these widgets are measured by their inner view when the parent has no layout type
            if (!(this.widget instanceof lf) && parent != null && this.widget.getParent().getTable("layoutType") == LuaNil.nil) {
                // The cast assumes these widgets' views are ViewGroups; getChildAt(0) can return
                // null, which the check below treats like a hidden view.
                if (this.widget instanceof com.konylabs.api.ui.ny || this.widget instanceof jk
                        || this.widget instanceof com.konylabs.api.ui.np || this.widget instanceof com.konylabs.api.ui.nz
                        || this.widget instanceof com.konylabs.api.ui.qg || this.widget instanceof com.konylabs.api.ui.qp
                        || this.widget instanceof kd) {
                    w_view = ((ViewGroup) w_view).getChildAt(0);
                }
            }

            if (w_view == null || w_view.getVisibility() != View.VISIBLE) {
                return;
            }

            View p_view;

            // The reference view is the parent's view, then the form's nM() view, then
            // contentView; only its visibility is used.
            if (this.widget.getParent() != null) {
                p_view = this.widget.getParent().getWidget();
            } else if (parentForm != null) {
                p_view = ((lf) parentForm).nM();
            } else
                p_view = contentView;
            msg = msg + "; SIZE:  " + w_view.getHeight() + " " + w_view.getWidth();

            // the position is only taken while the parent view is visible
            if (p_view != null && p_view.getVisibility() == View.VISIBLE) {
                try {
                    int[] loc = new int[2];
                    w_view.getLocationInWindow(loc);
                    // getLeft and getTop are relative to the view's own parent, so the recorded
                    // positions are parent-relative.
                    int l = w_view.getLeft();
                    int t = w_view.getTop();
                    // For views of these classes the enclosing view's offset is added, giving a
                    // position one level further out: a view at left 5 inside a parent at left 20
                    // records 25.
                    if (w_view instanceof com.konylabs.api.ui.dw || w_view instanceof com.konylabs.api.ui.aq
                            || w_view instanceof com.konylabs.api.ui.dj || w_view instanceof com.konylabs.api.ui.dx
                            || w_view instanceof com.konylabs.api.ui.hi || w_view instanceof bh) {
                        l += ((View) w_view.getParent()).getLeft();
                        t += ((View) w_view.getParent()).getTop();
                    }
                    // Worked case for the left value: passes seeing 10, 30, 30 and 10 leave left
                    // at 10 and varyingLefts holding one entry, 30.0.
                    if (this.left == -1)
                        this.left = l;
                    else if (this.left != l && !this.varyingLefts.contains(new Double(l)))
                        this.varyingLefts.add(new Double(l));
                    if (this.top == -1)
                        this.top = t;
                    else if (this.top != t && !this.varyingTops.contains(new Double(t)))
                        this.varyingTops.add(new Double(t));
                } catch (Exception e) {
                    // the position stays as recorded before
                }

            }

            // Size is taken even when the reference view is hidden, so a node can have a height
            // and width but no position.
            if (this.height == -1)
                this.height = w_view.getHeight();
            else if (this.height != w_view.getHeight() && !varyingHeights.contains(new Double(w_view.getHeight())))
                this.varyingHeights.add(new Double(w_view.getHeight()));
            if (this.width == -1)
                this.width = w_view.getWidth();
            else if (this.width != w_view.getWidth() && !varyingWidths.contains(new Double(w_view.getWidth())))
                this.varyingWidths.add(new Double(w_view.getWidth()));
            // Widgets of type lf get no margin or padding here, and writeWidget then writes zeros
            // for them. The arrays are read as left, top, right, bottom in Rect's constructor
            // order and need four entries.
            if (!(this.widget instanceof lf)) {
                int[] cmargin = this.widget.getWidgetViewMargins();
                margin = new Rect(cmargin[0], cmargin[1], cmargin[2], cmargin[3]);
                int[] cpadding = this.widget.getWidgetViewPaddings();
                padding = new Rect(cpadding[0], cpadding[1], cpadding[2], cpadding[3]);
            }
        }

        /**
         * Records this node and then its sub-widgets. The recordMode parameter is the walk depth
         * and is separate from owner.recordMode: -1 records the whole subtree, 1 records the
         * children with 0, and 0 or any other value only creates or refreshes child nodes without
         * recording them. Example: a form recorded with 1 captures its direct children, whose own
         * children get nodes with -1 geometry.
         */
        public final void record(int recordMode, HashMap<String, Object> pProperties) {
            if (this.widget != null) {
                // A hidden view only sets visibilityChanged; properties and sub-widgets are still
                // processed below.
                if (this.widget.getWidget().getVisibility() == View.VISIBLE) {
                    // Geometry is captured in both branches; the outer mode only decides whether
                    // hasBeenVisible is set.
                    if (owner.recordMode != 1) {
                        captureGeometry();
                        if (!hasBeenVisible)
                            hasBeenVisible = true;
                    } else {
                        captureGeometry();
                    }
                } else {
                    visibilityChanged = true;
                }
            }
            if (pProperties != null && pProperties.size() > 0) {
                // Clearing first means the latest map replaces earlier properties instead of
                // merging with them.
                properties.clear();
                LuaTable value = new LuaTable();
                for (String eKey : pProperties.keySet()) {
                    WidgetProperty eProp = owner.new WidgetProperty();
                    eProp.key = eKey;
                    eProp.value = pProperties.get(eKey);
                    properties.add(eProp);
                }
            }
            // forms are marked as vertical containers
            if (!(this.widget instanceof iv) && this.widget instanceof lf) {
                boolean isPropertyPresent = false;
                for (int i = 0; i < properties.size(); i++) {
                    WidgetProperty eProp = properties.get(i);
                    if (eProp.key == "IsVerticalContainer") {
                        isPropertyPresent = true;
                        break;
                    }
                }

                if (!isPropertyPresent) {
                    WidgetProperty eProp = owner.new WidgetProperty();
                    eProp.key = "IsVerticalContainer";
                    eProp.value = true;
                    properties.add(eProp);
                }
            }

            // properties handed down to the children, derived from the ones given by the parent
            HashMap<String, Object> localProps = new HashMap<String, Object>();
            // Only the first matching family is passed on, in the order header, footer, popup,
            // segment template, tab template. Example: a segment inside a popup gets IsPopupChild,
            // its templates get IsPopupChild plus IsSegmentTemplate, and their children get only
            // IsPopupChild. IsCalendarTemplate is not tested, so it reaches calendar templates but
            // not their children.
            if (pProperties != null && pProperties.size() > 0) {
                if (pProperties.containsKey("IsHeader") || pProperties.containsKey("IsHeaderChild")) {
                    localProps.put("IsHeaderChild", true);
                } else if (pProperties.containsKey("IsFooter") || pProperties.containsKey("IsFooterChild")) {
                    localProps.put("IsFooterChild", true);
                } else if (pProperties.containsKey("IsPopup") || pProperties.containsKey("IsPopupChild")) {
                    localProps.put("IsPopupChild", true);
                } else if (pProperties.containsKey("IsSegmentTemplate") || pProperties.containsKey("IsSegmentTemplateChild")) {
                    localProps.put("IsSegmentTemplateChild", true);
                } else if (pProperties.containsKey("IsTabTemplate") || pProperties.containsKey("IsTabTemplateChild")) {
                    localProps.put("IsTabTemplateChild", true);
                }
            }

            // Three fresh lists, so the header and footer lists stay empty for every widget that
            // is not of type lf.
            ArrayList<LuaWidget> childs = new ArrayList<LuaWidget>();
            ArrayList<LuaWidget> fchilds = new ArrayList<LuaWidget>();
            ArrayList<LuaWidget> hchilds = new ArrayList<LuaWidget>();

            // Widgets of type lf supply three lists, oh(), ok() and oi(), which are copied and
            // recorded as headers, children and footers.
            if (this.widget instanceof lf) {
                lf form = (lf) this.widget;
                Vector<LuaWidget> temp = form.oh();
                if (temp != null && temp.size() > 0) {
                    for (int i = 0; i < temp.size(); i++) {
                        hchilds.add(temp.get(i));
                    }
                }
                temp = form.ok();
                if (temp != null && temp.size() > 0) {
                    for (int i = 0; i < temp.size(); i++) {
                        childs.add(temp.get(i));
                    }
                }
                temp = form.oi();
                if (temp != null && temp.size() > 0) {
                    for (int i = 0; i < temp.size(); i++) {
                        fchilds.add(temp.get(i));
                    }
                }
            } else if (this.widget instanceof iv) {
                // For iv here and the Navigator and popup branches below the returned list is used
                // as it is; recordChildren only reads it.
                childs = ((iv) this.widget).np();
            } else {
                // Segment templates are gathered from a SegmentWidget, or else from the widget
                // cast to SectionData; the first template adds IsSegmentTemplate to localProps,
                // which the recordChildren calls of this pass then see.
                if (this.widget != null && this.widget.getType().intern() == "SegmentUI2") {
                    ArrayList<LuaWidget> templateWidgets = new ArrayList<LuaWidget>();
                    if (this.widget instanceof SegmentWidget) {
                        SegmentWidget seg = (SegmentWidget) widget;
                        templateWidgets = seg.getTemplateWidgets();
                    } else {
                        SectionData section = (SectionData) widget;
                        templateWidgets = section.getTemplateWidgets();
                    }

                    if (templateWidgets == null)
                        ;
                    else {
                        int tempWidCount = templateWidgets.size();
                        for (int tempWidIndex = 0; tempWidIndex < tempWidCount; tempWidIndex++) {
                            LuaWidget wid = templateWidgets.get(tempWidIndex);
                            if (localProps.get("IsSegmentTemplate") == null) {
                                localProps.put("IsSegmentTemplate", true);
                            }
                            // A widget listed twice among the templates is added to childs once.
                            if (!childs.contains(wid)) {
                                childs.add(wid);
                            }

                            int count = childs.size();
                            boolean found = false;
                            for (int wIndex = 0; wIndex < count; wIndex++) {
                                if (wid == childs.get(wIndex)) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                childs.add(wid);
                            }
                        }
                    }
                } else if (this.widget != null && this.widget.getType().intern() == "TabPane") {
                    ArrayList<LuaWidget> templateWidgets = new ArrayList<LuaWidget>();
                    // All child widgets of the tab pane are recorded, and IsTabTemplate is set
                    // only when there is at least one.
                    templateWidgets = ((com.konylabs.api.ui.py) widget).getChildWidgets();
                    int templateWidCount = templateWidgets.size();
                    if (templateWidCount > 0) {
                        if (!localProps.containsKey("IsTabTemplate")) {
                            localProps.put("IsTabTemplate", true);
                        }
                        for (int i = 0; i < templateWidCount; i++) {
                            childs.add(templateWidgets.get(i));
                        }
                    }
                } else if (this.widget != null && this.widget.getType().intern() == "Calendar") {
                    ArrayList<LuaWidget> templateWidgets = new ArrayList<LuaWidget>();
                    // Calendar templates come from mT() and are marked IsCalendarTemplate in the
                    // same way segment templates are marked.
                    jm calendarWidget = (jm) widget;
                    templateWidgets = calendarWidget.mT();
                    if (templateWidgets == null)
                        ;
                    else {
                        int tempWidCount = templateWidgets.size();
                        for (int tempWidIndex = 0; tempWidIndex < tempWidCount; tempWidIndex++) {
                            LuaWidget wid = templateWidgets.get(tempWidIndex);
                            if (localProps.get("IsCalendarTemplate") == null) {
                                localProps.put("IsCalendarTemplate", true);
                            }
                            if (!childs.contains(wid)) {
                                childs.add(wid);
                            }

                            int count = childs.size();
                            boolean found = false;
                            for (int wIndex = 0; wIndex < count; wIndex++) {
                                if (wid == childs.get(wIndex)) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                childs.add(wid);
                            }
                        }
                    }
                } else if (this.widget instanceof Navigator) {
                    childs = ((Navigator) this.widget).getWidgetChildren();
                } else if (this.widget instanceof com.konylabs.api.ui.or) {
                    com.konylabs.api.ui.or popup = (com.konylabs.api.ui.or) this.widget;
                    childs = popup.getChildWidgets();
                }
            }


            // Children are recorded before headers and footers, while writeWidget writes headers
            // first; the same localProps go to all three lists, with no IsHeader or IsFooter
            // marker added here.
            recordChildren(childs, recordMode, localProps, this.children);
            if (hchilds.size() != 0)
                recordChildren(hchilds, recordMode, localProps, this.headers);

            if (fchilds.size() != 0)
                recordChildren(fchilds, recordMode, localProps, this.footers);
        }

        // Existing nodes are looked up among records by widget id; new nodes are added to records
        private void recordChildren(ArrayList<LuaWidget> pWidgets, int recordMode, HashMap<String, Object> pProperties, Vector<WidgetNode> records) {
            // Every widget in pWidgets gets a node in records, created through setWidget on first
            // sight; the recordMode rules given for record decide whether it is recorded.
            for (int i = 0; i < pWidgets.size(); i++) {
                LuaWidget childWidget = pWidgets.get(i);
                WidgetNode child = null;
                String id = childWidget.getTable("id").toString();
                for (int j = 0, count = records.size(); j < count; j++) {
                    // A child already held in records is recorded again in place instead of
                    // getting a second node.
                    if (records.get(j).childId == id) {
                        child = records.get(j);
                        break;
                    }
                }
                if (child == null) {
                    // owner.new creates the node as an inner instance of the same extractor, so it
                    // reads the same recordMode.
                    child = owner.new WidgetNode();
                    child.setWidget(childWidget);
                    records.add(child);
                }
                // A different widget object under the same id gets setWidget again, which
                // refreshes type and childId.
                if (child.widget != childWidget) {
                    child.setWidget(childWidget);
                }
                // 1 and -1 record the child; any other value, including 0, stops the walk at this
                // level.
                if (recordMode == 1) {
                    child.record(0, pProperties);
                } else if (recordMode == -1) {
                    child.record(-1, pProperties);
                }
            }
        }
    }

    /**
     * A key and value written as one Property element; Boolean values get xsi:type xsd:boolean in
     * writeWidget, and every value is written through toString.
     */
    public final class WidgetProperty {
        public String key;
        public Object value;
    }


    /**
     * Holds the screen size, app name and top-level nodes of one recording run and serializes
     * them; screen values are taken once by captureScreenInfo when recordCurrentForm creates the
     * session.
     */
    public final class RecordingSession {
        private WidgetDataExtractor owner = WidgetDataExtractor.this;
        public String appName = "";
        /**
         * -1 until captureScreenInfo runs; the values go into the file header as ScreenHeight and
         * ScreenWidth.
         */
        public int screenHeight = -1, screenWidth = -1;
        public Vector<WidgetNode> widgets = new Vector<WidgetNode>();

        /**
         * Values from ai(), ah() and KonyMain.getN() are stored; if any call throws, the values
         * read before it stay and appName becomes errorApp, which then also names the output
         * folder.
         */
        public final void captureScreenInfo() {
            try {
                screenHeight = KonyMain.getActContext().ai();
                screenWidth = KonyMain.getActContext().ah();
                appName = KonyMain.getN();
            } catch (Exception e) {
                appName = "errorApp";
            }
        }


        /**
         * Writes the current widget to XMLGen/<app name>/WidgetInfo_<timestamp>.xml on external storage.
         * A new file gets the app data header; an existing file gets the widget inserted before its last two lines,
         * after an earlier record of the same widget is removed.
         */
        public final boolean saveToFile() {
            // Whether the file exists before writing; it decides between appending into the
            // existing document and writing a new header.
            boolean fileExisted = false;
            String xmlFolder = "XMLGen/" + appName;
            try {
                if (timestamp == null) {
                    Date date = new Date();
                    timestamp = (String) DateFormat.format("yyyy-MM-dd_HH:mm:ss", date);
                }
                RandomAccessFile raf = null;
                try {
                    // Missing folders along the XMLGen path are created before the file is opened.
                    File dir = new File(Environment.getExternalStorageDirectory().getPath(), xmlFolder);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File xmlFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + xmlFolder + "/WidgetInfo_" + timestamp + ".xml");
                    fileExisted = xmlFile.exists();
                    // When the widget was recorded before, its old WidgetData is removed through a
                    // DOM round trip, so that, when the old entry is found, the append below
                    // replaces it instead of adding a second one.
                    if (isExistingNode) {
                        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                        try {
                            // Unsupported features throw ParserConfigurationException, which is
                            // ignored so parsing still runs.
                            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        } catch (ParserConfigurationException e) {
                            // feature not supported by this parser
                        }
                        documentBuilderFactory.setExpandEntityReferences(false);
                        try {
                            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                            Document document = documentBuilder.parse(xmlFile);

                            // The first AllWidgets element must exist, or getChildNodes below
                            // throws and the save ends with false; its children are expected to
                            // alternate whitespace text and WidgetData elements.
                            Node allWidgetNodes = document.getElementsByTagName("AllWidgets").item(0);
                            Node widgetData;
                            NodeList dataChildrenList = allWidgetNodes.getChildNodes();
                            // widget elements sit at odd positions, each preceded by a whitespace node
                            for (int i = 1; i < dataChildrenList.getLength(); i = i + 2) {
                                widgetData = dataChildrenList.item(i);
                                String id = widgetData.getAttributes().getNamedItem("ID").getNodeValue();
                                if (id.equals(currentWidgetId)) {
                                    // Removing item i first leaves item i-1 in place in the live
                                    // NodeList, so the second removal takes the whitespace before
                                    // the widget.
                                    document.getElementsByTagName("AllWidgets").item(0).removeChild(widgetData);
                                    document.getElementsByTagName("AllWidgets").item(0).removeChild(dataChildrenList.item(i - 1));
                                    break;
                                }
                            }
                            // The file is recreated empty and the whole modified document is
                            // written back through a default Transformer before the append below
                            // reopens it.
                            xmlFile.delete();
                            xmlFile.createNewFile();

                            TransformerFactory transformerFactory = TransformerFactory.newInstance();
                            Transformer transformer = transformerFactory.newTransformer();
                            DOMSource domSource = new DOMSource(document);
                            StreamResult streamResult = new StreamResult(xmlFile);
                            transformer.transform(domSource, streamResult);
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        } catch (SAXException e) {
                            e.printStackTrace();
                        } catch (TransformerConfigurationException e) {
                            e.printStackTrace();
                        } catch (TransformerException e) {
                            e.printStackTrace();
                        }
                    }
                    raf = null;
                    int currentPos = 0;
                    String lineBeforeLast = null, lastLine = null;
                    // The scan keeps the last two lines in lineBeforeLast and lastLine; they are the
                    // closing tags the new widget is written over.
                    if (fileExisted) {
                        // The existing file is opened for writing at position 0 until the scan
                        // below finds where the closing lines begin.
                        raf = new RandomAccessFile(xmlFile, "rw");
                        raf.seek(0);

                        // A separate Scanner reads the lines while raf stays open at its position.
                        Scanner scan = new Scanner(xmlFile);
                        while (scan.hasNextLine()) {
                            String current = scan.nextLine();
                            // Each line is counted as its length plus one terminator character,
                            // which matches files with single-character line ends.
                            currentPos += current.length() + 1;
                            lineBeforeLast = lastLine;
                            lastLine = current;
                        }
                        scan.close();
                        // Worked case: lines of 40, 15 and 10 characters give currentPos 68 and a
                        // seek to 68 - (15 + 10 + 1) = 42; with fewer than two lines the position
                        // stays at 0.
                        if (lastLine != null && lineBeforeLast != null)
                            raf.seek(currentPos - (lineBeforeLast.length() + lastLine.length() + 1));
                    } else {
                        // A new file is created empty and written from the start.
                        xmlFile.createNewFile();
                        raf = new RandomAccessFile(xmlFile, "rw");
                    }
                    // Features this serializer does not support throw; each failure is passed with
                    // TAG to KonyApplication.C().c and does not stop the write.
                    XmlSerializer xmlSerializer = Xml.newSerializer();
                    try {
                        xmlSerializer.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    } catch (Exception e) {
                        KonyApplication.C().c(0, TAG, "Exception in xmlSerializer setFeature : " + e);
                    }
                    try {
                        xmlSerializer.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (Exception e) {
                        KonyApplication.C().c(0, TAG, "Exception in xmlSerializer setFeature : " + e);
                    }
                    try {
                        xmlSerializer.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
                    } catch (Exception e) {
                        KonyApplication.C().c(0, TAG, "Exception in xmlSerializer setFeature : " + e);
                    }
                    try {
                        xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
                    } catch (Exception e) {
                        KonyApplication.C().c(0, TAG, "Exception in xmlSerializer setFeature : " + e);
                    }
                    // Output goes to a StringWriter first, so it can be extended with the closing
                    // lines and have its line ends rewritten before reaching the file.
                    StringWriter writer = new StringWriter();
                    xmlSerializer.setOutput(writer);

                    // Only a new file gets the XML declaration, the AppData root and the device
                    // fields; for an existing file just the widget element is produced and placed
                    // before the retained closing lines.
                    if (!fileExisted) {
                        xmlSerializer.startDocument("UTF-8", true);
                        xmlSerializer.startTag(null, "AppData");
                        // Adding namespaces attributes
                        xmlSerializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
                        // The xsi and xsd prefixes declared here are used by the xsi:type
                        // attributes written on Boolean property values.
                        xmlSerializer.attribute(null, "xmlns:xsd", "http://www.w3.org/2001/XMLSchema");

                        xmlSerializer.startTag(null, "DeviceName");
                        xmlSerializer.text(Build.MODEL);
                        xmlSerializer.endTag(null, "DeviceName");

                        // Add device resolution
                        xmlSerializer.startTag(null, "DevicePixelRatio");
                        // density comes from the display metrics of the activity's resources.
                        xmlSerializer.text(String.valueOf(KonyMain.getActivityContext().getResources().getDisplayMetrics().density));
                        xmlSerializer.endTag(null, "DevicePixelRatio");

                        xmlSerializer.startTag(null, "AppName");
                        xmlSerializer.text(appName);
                        xmlSerializer.endTag(null, "AppName");

                        xmlSerializer.startTag(null, "ScreenHeight");
                        xmlSerializer.text(String.valueOf(LuaValues.convertDimension(screenHeight)));
                        xmlSerializer.endTag(null, "ScreenHeight");

                        xmlSerializer.startTag(null, "ScreenWidth");
                        xmlSerializer.text(String.valueOf(LuaValues.convertDimension(screenWidth)));
                        xmlSerializer.endTag(null, "ScreenWidth");

                        //Add widgets DATA
                        xmlSerializer.startTag(null, "AllWidgets");
                    }
                    // Only the node at currentIndex is written, with its whole subtree; other
                    // top-level nodes of the session are not written by this call.
                    WidgetNode currentWidget = widgets.get(currentIndex);
                    writeWidget(currentWidget, xmlSerializer);
                    if (!fileExisted) {
                        xmlSerializer.endTag(null, "AllWidgets");
                        xmlSerializer.endTag(null, "AppData");
                    }
                    xmlSerializer.endDocument();
                    xmlSerializer.flush();

                    // the two closing lines overwritten by the new widget are written again
                    if (lastLine != null)
                        writer.append("\r\n" + lineBeforeLast + "\r\n" + lastLine);
                    // CRLF pairs, including the ones joined above, become single newlines so the
                    // next scan's one-character count stays right; writeBytes keeps only the low
                    // byte of each char.
                    raf.writeBytes(writer.toString().replaceAll("\\r\\n", "\n"));
                    raf.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return false;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    return false;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return false;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    // Closing again after the close above has no further effect; this covers the
                    // paths where an exception skipped it.
                    if (raf != null) {
                        try {
                            raf.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The method returns false when one of the inner write exceptions above was
                // caught, and also for exceptions outside them.
                Log.d(TAG, "All widgets information is recorded to file WidgetInfo");
                Log.d(TAG, "Please use Power tools to retrieve file from islated storage. WidgetInfo");
                return true;
            } catch (Exception e) {
                // Anything not caught above, such as a runtime exception from a missing AllWidgets
                // element or a bad currentIndex, ends here.
                Log.d(TAG, "Unable to save recorded data " + e.getMessage());
                return false;
            }
        }

        /**
         * Writes four child elements in the order Left, Top, Right, Bottom, each passed through
         * LuaValues.convertDimension; the caller supplies the enclosing Margin or Padding element.
         */
        private void writeRect(Rect r, XmlSerializer xmlSerializer) {
            try {
                xmlSerializer.startTag(null, "Left");
                xmlSerializer.text(String.valueOf(LuaValues.convertDimension(r.left)));
                xmlSerializer.endTag(null, "Left");

                xmlSerializer.startTag(null, "Top");
                xmlSerializer.text(String.valueOf(LuaValues.convertDimension(r.top)));
                xmlSerializer.endTag(null, "Top");

                xmlSerializer.startTag(null, "Right");
                xmlSerializer.text(String.valueOf(LuaValues.convertDimension(r.right)));
                xmlSerializer.endTag(null, "Right");

                xmlSerializer.startTag(null, "Bottom");
                xmlSerializer.text(String.valueOf(LuaValues.convertDimension(r.bottom)));
                xmlSerializer.endTag(null, "Bottom");
            } catch (IOException e) {
                // An IOException stops the rectangle part way and the caller continues with its
                // next element.
                e.printStackTrace();
            }
        }

        //XmlSerializer writes will throw exceptions so wrap in try catch block
        private void writeWidget(WidgetNode pWidget, XmlSerializer xmlSerializer) {
            try {
                // Every attribute must be written before the first child element;
                // XmlSerializer.attribute after a child throws IllegalStateException, which is not
                // caught in this method and makes saveToFile return false.
                xmlSerializer.startTag(null, "WidgetData");
                xmlSerializer.attribute(null, "Type", pWidget.type);
                xmlSerializer.attribute(null, "ID", pWidget.childId);
                xmlSerializer.attribute(null, "Top", String.valueOf(LuaValues.convertDimension(pWidget.top)));
                xmlSerializer.attribute(null, "Left", String.valueOf(LuaValues.convertDimension(pWidget.left)));
                xmlSerializer.attribute(null, "Height", String.valueOf(LuaValues.convertDimension(pWidget.height)));
                xmlSerializer.attribute(null, "Width", String.valueOf(LuaValues.convertDimension(pWidget.width)));
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            //If it is a container/compound widget give the content height and width separately
            try {
                // Content size has three sources: the measured size of views of type cb or
                // ScrollGroup, the measured size of the first child of an ab view, and the
                // contentHeight and contentWidth fields of jk, ny and pf widgets; other widgets
                // get no Content attributes.
                if ((pWidget.widget.getWidget() instanceof com.konylabs.api.ui.cb)
                        || (pWidget.widget.getWidget() instanceof ScrollGroup)) {
                    xmlSerializer.attribute(null, "ContentHeight", String.valueOf(LuaValues.convertDimension(pWidget.widget.getWidget().getMeasuredHeight())));
                    xmlSerializer.attribute(null, "ContentWidth", String.valueOf(LuaValues.convertDimension(pWidget.widget.getWidget().getMeasuredWidth())));
                } else if (pWidget.widget.getWidget() instanceof com.konylabs.api.ui.ab) {
                    com.konylabs.api.ui.ab vg = (com.konylabs.api.ui.ab) pWidget.widget.getWidget();
                    xmlSerializer.attribute(null, "ContentHeight", String.valueOf(LuaValues.convertDimension(vg.getChildAt(0).getMeasuredHeight())));
                    xmlSerializer.attribute(null, "ContentWidth", String.valueOf(LuaValues.convertDimension(
                            ((com.konylabs.api.ui.ab) pWidget.widget.getWidget()).getChildAt(0).getMeasuredWidth())));
                } else if (pWidget.widget instanceof jk || pWidget.widget instanceof com.konylabs.api.ui.ny
                        || pWidget.widget instanceof com.konylabs.api.ui.pf) {
                    // We need to give this atribute only for these widgets, remaining all we can calculate from the Height, Left, etc... so ignore it
                    xmlSerializer.attribute(null, "ContentHeight", String.valueOf(LuaValues.convertDimension(pWidget.widget.contentHeight)));
                    xmlSerializer.attribute(null, "ContentWidth", String.valueOf(LuaValues.convertDimension(pWidget.widget.contentWidth)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                LuaWidget lWidget = pWidget.widget;
                // add no of lines for label
                try {
                    // For ny widgets the text view is either the view itself or the first child of
                    // a LinearLayout, and its current line count is written.
                    if (lWidget instanceof com.konylabs.api.ui.ny) {
                        View labelView = lWidget.getWidget();
                        TextView obj = (TextView) (labelView instanceof LinearLayout
                                ? ((LinearLayout) labelView).getChildAt(0) : labelView);
                        xmlSerializer.attribute(null, "numberOfLines", String.valueOf(obj.getLineCount()));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //Writing the widget locations on screen
                int[] widLocations = new int[2];
                // getLocationOnScreen gives absolute screen coordinates, unlike the
                // parent-relative Top and Left attributes above.
                pWidget.widget.getWidget().getLocationOnScreen(widLocations);
                xmlSerializer.attribute(null, "LeftFromScreen", String.valueOf(LuaValues.convertDimension((new Double(widLocations[0])).intValue())));
                // The vertical value has KonyMain.bj subtracted first: a screen y of 300 with bj
                // at 75 gives 225 before conversion.
                xmlSerializer.attribute(null, "TopFromScreen", String.valueOf(LuaValues.convertDimension((new Double(widLocations[1] - KonyMain.bj)).intValue())));

                // Nodes without a captured margin or padding, such as those of type lf or never
                // seen visible, get zero rectangles, which are also stored in the node.
                if (pWidget.margin == null) {
                    pWidget.margin = new Rect(0, 0, 0, 0);
                }
                xmlSerializer.startTag(null, "Margin");
                writeRect(pWidget.margin, xmlSerializer);
                xmlSerializer.endTag(null, "Margin");

                if (pWidget.padding == null) {
                    pWidget.padding = new Rect(0, 0, 0, 0);
                }
                xmlSerializer.startTag(null, "Padding");
                writeRect(pWidget.padding, xmlSerializer);
                xmlSerializer.endTag(null, "Padding");

                //write headers
                if (pWidget.headers.size() > 0) {
                    // Each header, child and footer is written recursively as a nested WidgetData;
                    // the wrapping elements appear only when their list is non-empty.
                    xmlSerializer.startTag(null, "Headers");
                    for (int i = 0; i < pWidget.headers.size(); i++) {
                        WidgetNode child = pWidget.headers.get(i);
                        writeWidget(child, xmlSerializer);
                    }
                    xmlSerializer.endTag(null, "Headers");
                }

                //Write childs.
                if (pWidget.children.size() > 0) {
                    xmlSerializer.startTag(null, "Children");
                    for (int i = 0; i < pWidget.children.size(); i++) {
                        WidgetNode child = pWidget.children.get(i);
                        writeWidget(child, xmlSerializer);
                    }
                    xmlSerializer.endTag(null, "Children");
                }

                //write Footers
                if (pWidget.footers.size() > 0) {
                    xmlSerializer.startTag(null, "Footers");
                    for (int i = 0; i < pWidget.footers.size(); i++) {
                        WidgetNode child = pWidget.footers.get(i);
                        writeWidget(child, xmlSerializer);
                    }
                    xmlSerializer.endTag(null, "Footers");
                }

                //Write its own properties
                xmlSerializer.startTag(null, "Properties");
                // The Properties element is always written, empty when there are none, and so are
                // the four varying lists and VisibilityChanged below.
                if (pWidget.properties.size() > 0) {
                    for (int i = 0; i < pWidget.properties.size(); i++) {
                        xmlSerializer.startTag(null, "Property");
                        xmlSerializer.startTag(null, "Key");
                        xmlSerializer.text(pWidget.properties.get(i).key);
                        xmlSerializer.endTag(null, "Key");
                        xmlSerializer.startTag(null, "Value");
                        if (pWidget.properties.get(i).value instanceof Boolean) {
                            xmlSerializer.attribute(null, "xsi:type", "xsd:boolean");
                        }
                        xmlSerializer.text(pWidget.properties.get(i).value.toString());
                        xmlSerializer.endTag(null, "Value");
                        xmlSerializer.endTag(null, "Property");
                    }
                }
                xmlSerializer.endTag(null, "Properties");

                //Record varying positions
                xmlSerializer.startTag(null, "VaryingTops");
                // Varying values are stored as Double but written as int after conversion.
                if (pWidget.varyingTops.size() > 0) {
                    for (int i = 0; i < pWidget.varyingTops.size(); i++) {
                        xmlSerializer.startTag(null, "double");
                        xmlSerializer.text(String.valueOf(LuaValues.convertDimension(pWidget.varyingTops.get(i).intValue())));
                        xmlSerializer.endTag(null, "double");
                    }
                }
                xmlSerializer.endTag(null, "VaryingTops");

                xmlSerializer.startTag(null, "VaryingLefts");
                if (pWidget.varyingLefts.size() > 0) {
                    for (int i = 0; i < pWidget.varyingLefts.size(); i++) {
                        xmlSerializer.startTag(null, "double");
                        xmlSerializer.text(String.valueOf(LuaValues.convertDimension(pWidget.varyingLefts.get(i).intValue())));
                        xmlSerializer.endTag(null, "double");
                    }
                }
                xmlSerializer.endTag(null, "VaryingLefts");

                xmlSerializer.startTag(null, "VaryingHeights");
                if (pWidget.varyingHeights.size() > 0) {
                    for (int i = 0; i < pWidget.varyingHeights.size(); i++) {
                        xmlSerializer.startTag(null, "double");
                        xmlSerializer.text(String.valueOf(LuaValues.convertDimension(pWidget.varyingHeights.get(i).intValue())));
                        xmlSerializer.endTag(null, "double");
                    }
                }
                xmlSerializer.endTag(null, "VaryingHeights");

                xmlSerializer.startTag(null, "VaryingWidths");
                if (pWidget.varyingWidths.size() > 0) {
                    for (int i = 0; i < pWidget.varyingWidths.size(); i++) {
                        xmlSerializer.startTag(null, "double");
                        xmlSerializer.text(String.valueOf(LuaValues.convertDimension(pWidget.varyingWidths.get(i).intValue())));
                        xmlSerializer.endTag(null, "double");
                    }
                }
                xmlSerializer.endTag(null, "VaryingWidths");

                xmlSerializer.startTag(null, "VisibilityChanged");
                xmlSerializer.text(String.valueOf(pWidget.visibilityChanged));
                xmlSerializer.endTag(null, "VisibilityChanged");

                xmlSerializer.endTag(null, "WidgetData");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Attached only to the record button created in setupRecordingControls.
     */
    View.OnClickListener recordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            view.bringToFront(); // to make it sure that it get on top always.
            recordCurrentForm();
        }
    };

    // last shown popup, recorded on the next pass
    com.konylabs.api.ui.or popupWidget = null;

    /**
     * Both callbacks have empty bodies, so passing this listener to lf.a adds no recording
     * behaviour of its own.
     */
    lf.a formListener = new lf.a() {
        @Override
        public void onFormInit(lf form) {
        }

        @Override
        public void onDelete(lf form) {
        }
    };
    /**
     * Keeps popupWidget in step with the screen: set on launch, cleared on dismiss.
     */
    com.konylabs.api.ui.or.a widgetListener = new com.konylabs.api.ui.or.a() {
        @Override
        public void onlaunch(com.konylabs.api.ui.or pPopup) {
            // The latest launched popup replaces any earlier one not yet recorded.
            popupWidget = pPopup;
        }

        @Override
        public void onDismiss(com.konylabs.api.ui.or pPopup) {
            // On dismiss, a node in widgetNodes that still refers to this popup drops the
            // reference; recordWidget puts the current widget back if the same id is recorded
            // again.
            if (popupWidget != null && popupWidget.getType() == "Popup") {
                WidgetNode lastParent = widgetNodes.get(popupWidget.getTable("id"));
                if (lastParent != null && lastParent.widget == popupWidget) {
                    lastParent.widget = null;
                }
            }
            // Cleared in every case, so a dismissed popup is no longer picked up by recordPopup.
            popupWidget = null;
        }
    };
}
