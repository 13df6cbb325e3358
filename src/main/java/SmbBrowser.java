/*
 * Controller for a Cocoa window that browses SMB networks and mounts shares. As the outline view's
 * data source, it walks the MyItem tree from the shared root, pushing the typed credentials into
 * jcifs Config before each child lookup. Selecting a row records the share, its server and its
 * level for mountShare. mountShare builds mkdir, mount and disktool commands and runs them through
 * ShellAccess. chooseDomain is one action shared by several buttons: it lists servers of a chosen
 * domain, lists mounted smbfs volumes, and unmounts the selected one.
 */
import com.apple.cocoa.application.NSAlertPanel;
import com.apple.cocoa.application.NSButton;
import com.apple.cocoa.application.NSOutlineView;
import com.apple.cocoa.application.NSPopUpButton;
import com.apple.cocoa.application.NSSecureTextField;
import com.apple.cocoa.application.NSTableColumn;
import com.apple.cocoa.application.NSTextField;
import com.apple.cocoa.application.NSWindow;
import com.apple.cocoa.foundation.NSBundle;
import com.apple.cocoa.foundation.NSMutableArray;
import com.apple.cocoa.foundation.NSObject;

import java.util.StringTokenizer;

import jcifs.Config;
import jcifs.smb.SmbFile;

public class SmbBrowser extends NSObject {

        NSTextField domainSMB;
        NSPopUpButton chooseDomain;
        NSPopUpButton servers;
        NSPopUpButton shares;
        NSButton createSMB;
        NSTextField userName;
        NSSecureTextField password;
        NSTextField domain;
        NSTextField wins;
        NSTextField errorMessages;
        
        NSButton mountButton;
        NSButton umountButton;
        NSWindow uMountWindow;
        NSButton unMountButton;
        NSButton unMountWindowClose;

        /**
         * Filled by updateAuthInfo from the text fields, and by row selection for server and
         * share; mountShare refuses to run while any of username, password, server or share is
         * empty.
         */
        String strUsername="";
        String strWins="";
        String strDomain="";
        String strPassword="";
        String strServer="";
        String strShare="";
        /**
         * Level of the selected row; only a value above 3 means a share was selected.
         */
        int intcurrentSelectLevel = 0;

        ShellAccess sa;

        smberrorMessage smbE;
        
        int currentRowSelected;

        /**
         * Holds every item and path string handed to the outline view, so the view's unretained
         * references keep pointing at live objects.
         */
        NSMutableArray objs=new NSMutableArray();

        /**
         * Runs after the nib is loaded and creates sa and smbE, which every action relies on.
         */
        public void awakeFromNib() throws Exception {

            strUsername  ="";
            strWins   ="";
            strDomain  ="";
            strPassword  ="";

            smbE = new smberrorMessage();
            
            sa = new ShellAccess();
        }



        /**
         * Each branch compares the sender by identity against one outlet, so only the branch for
         * the clicked control runs.
         */
        public void chooseDomain(Object sender) throws Exception {


            if (sender==createSMB) {
                if (chooseDomain.selectedItem()!=null) {
                    domainSMB.setStringValue(chooseDomain.titleOfSelectedItem());

                    String files[];
                    int i;

                    try {
                    SmbFile file = new SmbFile("smb://" + chooseDomain.titleOfSelectedItem());
                    files = file.list();
                    
                    for (i=0; i<files.length; i++ ) {
                        servers.addItem(files[i]);
                    }

                    } catch(Exception se) {
                    smbE.exceptionMessage(se);
                    }

                }
            }
            
            if (sender== unMountWindowClose)
            {
                uMountWindow.performClose(this);
            }

            if (sender==unMountButton) 
            {
                if (shares.selectedItem()!=null) 
                {
                    // Unmounts the chosen mount point, refreshes with disktool -r, then rereads
                    // mount output to rebuild the share list.
                    String[] command = new String[]  {"/sbin/umount", " ", shares.titleOfSelectedItem()};
                    sa.run(command);
                    
                    command = new String[]  {"/usr/sbin/disktool", "-r"};
                    sa.run(command);
                    command = new String[]  {"/sbin/mount"};
                    String theReturn = sa.run(command);
                    
                    shares.removeAllItems();
                    // Each mount line starting with "//" is an SMB mount; for example, "//u@S/X on
                    // /Volumes/S-X (smbfs)" contributes the token "/Volumes/S-X".
                    StringTokenizer st = new StringTokenizer(theReturn, "\n");
                    while(st.hasMoreTokens()) 
                    {
                        String mountPoint = st.nextToken();
                        String test = mountPoint.substring(0,2);
                        if (test.equals("//")) 
                        {
                            StringTokenizer mpVol = new StringTokenizer(mountPoint);
                            
                            while( mpVol.hasMoreTokens() ) 
                            {
                                String mountItem = mpVol.nextToken();
                                
                                // The length test keeps substring(0,8) in range and also drops the
                                // bare "/Volumes" token.
                                if (mountItem.length()>8) 
                                {
                                    String testVol = mountItem.substring(0,8);
                                    if (testVol.equals("/Volumes")) 
                                    {
                                        shares.addItem( mountItem );
                                    }
                                }
                            }
                        }
                    }
                }
            } 
            
            // Fills the share list with the current SMB mount points, parsed the same way as after
            // an unmount, and then shows the unmount window.
            if (sender==umountButton) 
            {
                String command[] = new String[] { "/sbin/mount"};
                String theReturn = sa.run(command);
                
                shares.removeAllItems();

                StringTokenizer st = new StringTokenizer(theReturn, "\n");

                while(st.hasMoreTokens()) 
                {
                    String mountPoint = st.nextToken();
                    
                    String test = mountPoint.substring(0,2);
                    if (test.equals("//")) 
                    {
                        StringTokenizer mpVol = new StringTokenizer(mountPoint);
                        
                        while(mpVol.hasMoreTokens()) 
                        {
                            String mountItem = mpVol.nextToken();

                            if (mountItem.length()>8) 
                            {
                                String testVol = mountItem.substring(0,8);
                                if (testVol.equals("/Volumes")) 
                                {
                                    shares.addItem(mountItem);
                                }
                            }
                        }
                    }
                }
                uMountWindow.center();
                uMountWindow.makeKeyAndOrderFront(null);
            }
            
            if (sender==shares) 
            {
                if (shares.selectedItem()!=null) 
                {
                    
                }
            }

        }

        public void mountShare(Object sender)
        {
            // Level above 3 means a share row was selected. Example: user "u", server "S", share
            // "X" give directory "/Volumes/S-X" and source "//u@S/X".
            if (!"".equals(strShare) && !"".equals(strServer) && !"".equals(strPassword) && !"".equals(strUsername) && intcurrentSelectLevel > 3) 
            {
                String theDir = "/Volumes/" + strServer + "-" + strShare;
                // Stops before mkdir if the names would place the mount point outside /Volumes.
                if (!isInsideVolumes(theDir))
                {
                    return;
                }
                String makeDir[] = new String[] { "/bin/mkdir", theDir, ""};
                String theMount = "//" + strUsername + "@" + strServer + "/" + strShare;
                
                String disk[] = new String[] {"/usr/sbin/disktool", "-r"};
                
                // Without a domain, mount gets no options. With domain D it gets "-o noauto,-W=D".
                // In both cases the password goes to mount's standard input.
                if ("".equals(strDomain)) {
                    
                    String mount[] = new String[] {"/sbin/mount", "-t", "smbfs", theMount, theDir};
                    
                    sa.run(makeDir);
                    sa.run(mount, strPassword);
                    sa.run(disk);
                    
                } 
                else 
                {
                    String workgroupOption = "noauto,-W=" + strDomain;
                    String mount[] = new String[] { "/sbin/mount", "-t","smbfs", "-o", workgroupOption, theMount, theDir };
                    sa.run(makeDir);
                    sa.run(mount, strPassword);
                    sa.run(disk);
                }
                
            } 
            else 
            {
                // Shown when any credential is empty or the selection is not a share.
                NSAlertPanel.runAlert(
                    NSBundle.localizedString("ERROR", "Title of alert panel which comes up when user chooses Quit and there are unsaved documents."),
                NSBundle.localizedString("You Must select a server-share and enter a username and password.", "Message in the alert panel which comes up when user chooses Quit and there are unsaved documents."),
                NSBundle.localizedString("", "Choice (on a button) given to user which allows him/her to review all unsaved documents if he/she quits the application without saving them all first."),
                NSBundle.localizedString("", "Choice (on a button) given to user which allows him/her to quit the application even though there are unsaved documents."),
                NSBundle.localizedString("", "Cancel")
                );
            }
        }


        /**
         * Canonical paths resolve ".." and symbolic links, so "/Volumes/S-x/../../etc" becomes
         * "/etc" and is refused. Requiring the separator after the base rejects "/Volumes" itself
         * and names like "/VolumesX". An IOException counts as outside.
         */
        private static boolean isInsideVolumes(String dir)
        {
            try
            {
                String base = new java.io.File("/Volumes").getCanonicalPath();
                String target = new java.io.File(dir).getCanonicalPath();
                return target.startsWith(base + java.io.File.separator);
            }
            catch (java.io.IOException e)
            {
                return false;
            }
        }

        /**
         * Each text field's action copies only its own value into the matching string.
         */
        public void updateAuthInfo(Object sender) {

                    if (sender==userName) {
                    strUsername=userName.stringValue();
                    }

                    if (sender==domain) {
                    strDomain=domain.stringValue();
                    }

                    if (sender==password) {
                    strPassword=password.stringValue();
                    }

                    if (sender==wins) {
                    strWins=wins.stringValue();
                    }

                
        }

        public Object outlineViewChildOfItem(NSOutlineView outlineView, int index, Object item) 
        {
            
            // Credentials are set before every child lookup, so values typed after browsing began
            // apply to the next listing; WINS is set only when given.
            if (!"".equals(strWins)) 
            {
                Config.setProperty("wins", strWins);
            }

            Config.setProperty("username", strUsername);

            Config.setProperty("domain", strDomain);

            Config.setProperty("password", strPassword);

            if (item == null) 
            {

                // A null item is the outline's top, answered with the shared root node.
                item = MyItem.root();

                // indexOfObject returns Integer.MAX_VALUE (NotFound) when the object is absent
                if (objs.indexOfObject(item)==Integer.MAX_VALUE) 
                {
                objs.addObject(item);
                }
                return item;
            }

            // The first time a child is seen, its stored error is appended to the message field
            // and the child is kept in objs.
            if (objs.indexOfObject(((MyItem)item).childAtIndex(index))==Integer.MAX_VALUE) 
            {
         
                ((MyItem)item).numberOfChildren();

                if (((MyItem)item).childAtIndex(index).localerrorMessage!=" ") 
                {
                    errorMessages.setStringValue(errorMessages.stringValue() + "\n" + ((MyItem)item).childAtIndex(index).path +"-"+ ((MyItem)item).childAtIndex(index).localerrorMessage);
                }
                objs.addObject(((MyItem)item).childAtIndex(index));
            }
            return ((MyItem)item).childAtIndex(index);
        }

        /**
         * Null and levels 1 to 3 expand; level-4 shares are leaves, matching the limit in
         * MyItem.children().
         */
        public boolean outlineViewIsItemExpandable(NSOutlineView outlineView, Object item) 
        {

            if (item == null ) 
            {
                return true;
            }

        /* items from the fourth level down are not expandable */
            if (((MyItem)item).mylevel < 4) 
            {
                return true;
            } 
            else 
            {
                return false;
            }
        }

        public boolean outlineViewShouldSelectItem(NSOutlineView outlineView, Object item) 
        {
            if (item == null) 
            {
                return false;
            }

            intcurrentSelectLevel = ((MyItem)item).mylevel;

            strShare = ((MyItem)item).path;
            strServer = ((MyItem)item).returnParentPath();


            domainSMB.setStringValue(((MyItem)item).fullpath());

            return true;
        }

        /**
         * Null asks for the outline's top, which has only the root; counting an item's children
         * triggers its network listing.
         */
        public int outlineViewNumberOfChildrenOfItem(NSOutlineView outlineView, Object item) 
        {

            if (item == null) 
            {
                return 1;
            }
            
            if (((MyItem)item).localerrorMessage!=" ") 
            {
                    errorMessages.setStringValue(errorMessages.stringValue() + "\n" + ((MyItem)item).localerrorMessage);
            }
            
            return ((MyItem)item).numberOfChildren();
        }

        public Object outlineViewObjectValueForItem(NSOutlineView outlineView, NSTableColumn tableColumn, Object item)
        {

            if (item == null) 
            {
                // The path string is checked against objs before adding, so each distinct value is
                // kept only once.
                if (objs.indexOfObject("/")==Integer.MAX_VALUE) 
                {
                    objs.addObject("/");
                }
                return "/";
                
            } 
            
            else 
            {
        
                // The item's error is appended only when its path string is first added to objs.
                if (objs.indexOfObject(((MyItem)item).path)==Integer.MAX_VALUE) {
                    objs.addObject(((MyItem)item).path);
                if (((MyItem)item).localerrorMessage!=" ") 
                {
                    errorMessages.setStringValue(errorMessages.stringValue() + "\n" + ((MyItem)item).path +"-"+ ((MyItem)item).localerrorMessage);
                }
                }

                return ((MyItem)item).path;
                
            }
        }

        /**
         * Names in the tree are never editable.
         */
        public boolean outlineViewShouldEditTableColumn(NSOutlineView ov, NSTableColumn tc, Object item)
        {
            return false;
        }
}
