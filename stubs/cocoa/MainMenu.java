/* A stand-in for the main nib and AppKit, which exist only on Mac OS X. It builds
   the window's controls, connects SmbBrowser's outlets, calls awakeFromNib() and shows the
   outline's first row; then it plays the user's part, one action a line from standard input,
   sends it as AppKit would and prints what the window then shows. Its arguments are the
   items of the chooseDomain pop-up. */
import com.apple.cocoa.application.NSOutlineView;
import com.apple.cocoa.application.NSPopUpButton;
import com.apple.cocoa.application.NSTextField;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class MainMenu {
    static final String HELP = "actions: type userName|password|domain|wins TEXT; choose chooseDomain|shares TITLE;"
            + " click mountButton|createSMB|umountButton|unMountButton|unMountWindowClose; expand PATH; select PATH";
    static final List<String> FIELDS = List.of("userName", "password", "domain", "wins");
    static final List<String> POPUPS = List.of("chooseDomain", "shares");
    static final List<String> BUTTONS = List.of("createSMB", "umountButton", "unMountButton", "unMountWindowClose");

    final SmbBrowser browser = new SmbBrowser();
    final NSOutlineView outline = new NSOutlineView();
    /* the outline's rows shown so far, by their titles from the root */
    final HashMap<String, Object> rows = new HashMap<>();

    MainMenu(String[] domains) throws Exception {
        for (Field outlet : SmbBrowser.class.getDeclaredFields()) {
            if (outlet.getType().getPackageName().equals("com.apple.cocoa.application")) {
                // Where the nib would unarchive and connect each outlet, here every SmbBrowser
                // field typed in the application package gets a new, empty stub.
                outlet.set(browser, outlet.getType().getDeclaredConstructor().newInstance());
            }
        }
        browser.awakeFromNib();
        for (String domain : domains) {
            browser.chooseDomain.addItem(domain);
        }
        if (browser.outlineViewNumberOfChildrenOfItem(outline, null) > 0) {
            Object root = browser.outlineViewChildOfItem(outline, 0, null);
            // AppKit passes the row's item and its column; here both are null.
            show((String) browser.outlineViewObjectValueForItem(outline, null, null), root, browser.outlineViewIsItemExpandable(outline, null));
        }
    }

    void show(String path, Object item, boolean expandable) {
        rows.put(path, item);
        System.out.println("  " + path + (expandable ? " [+]" : ""));
    }

    Object outlet(String name) throws Exception {
        return SmbBrowser.class.getDeclaredField(name).get(browser);
    }

    boolean act(String line) throws Exception {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        String name = rest.split(" ", 2)[0];
        String text = rest.substring(name.length()).replaceFirst("^ ", "");
        if (words[0].equals("type") && FIELDS.contains(name)) {
            NSTextField field = (NSTextField) outlet(name);
            field.setStringValue(text);
            browser.updateAuthInfo(field);
        } else if (words[0].equals("choose") && POPUPS.contains(name)) {
            NSPopUpButton popUp = (NSPopUpButton) outlet(name);
            popUp.selectItemWithTitle(text);
            if (popUp == browser.shares) {
                browser.chooseDomain(popUp);
            }
        } else if (line.equals("click mountButton")) {
            browser.mountShare(browser.mountButton);
        } else if (words[0].equals("click") && BUTTONS.contains(rest)) {
            browser.chooseDomain(outlet(rest));
        } else if (words[0].equals("expand") && rows.containsKey(rest)) {
            Object item = rows.get(rest);
            if (browser.outlineViewIsItemExpandable(outline, item)) {
                int count = browser.outlineViewNumberOfChildrenOfItem(outline, item);
                for (int i = 0; i < count; i++) {
                    Object child = browser.outlineViewChildOfItem(outline, i, item);
                    show((rest.equals("/") ? "" : rest) + "/" + browser.outlineViewObjectValueForItem(outline, null, child), child,
                            browser.outlineViewIsItemExpandable(outline, child));
                }
            }
        } else if (words[0].equals("select") && rows.containsKey(rest)) {
            // AppKit selects the row only when this answers true; here the answer is ignored and
            // no selection is kept.
            browser.outlineViewShouldSelectItem(outline, rows.get(rest));
        } else {
            return false;
        }
        return true;
    }

    void showWindow() {
        System.out.println("domainSMB: " + browser.domainSMB.stringValue());
        System.out.println("errorMessages: " + browser.errorMessages.stringValue());
        System.out.println("servers: " + browser.servers.itemTitles() + " shares: " + browser.shares.itemTitles()
                + " chosen: " + browser.shares.titleOfSelectedItem());
        System.out.println("unmount window: " + (browser.uMountWindow.isVisible() ? "up" : "closed"));
    }

    public static void main(String[] args) throws Exception {
        MainMenu window = new MainMenu(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!window.act(line)) {
                    System.out.println(HELP);
                    continue;
                }
            } catch (Exception e) {
                System.out.println(e);
            }
            window.showWindow();
        }
    }
}
