/*
 * Models one node of an SMB network tree: one root, then workgroup or domain names, then servers,
 * then shares, with mylevel counting 1 to 4 down those tiers. A node lists its children through
 * jcifs the first time children() is asked, wraps each name in a new linked node, and caches the
 * list. fullpath() rebuilds the jcifs URL from the parent chain and sets the flags that choose the
 * children's URL form, so a parent's fullpath must run before its children's.
 */
import com.apple.cocoa.foundation.NSMutableArray;
import com.apple.cocoa.foundation.NSObject;

import jcifs.smb.SmbFile;

public class MyItem extends NSObject  {
    public String path;
    private String totalpath;

    private MyItem parent;
    /**
     * Stays null until a listing succeeds, so a failed or empty listing is retried on the next
     * call.
     */
    public NSMutableArray children;

    /**
     * These flags hold the literals "true" or "false" and are compared by identity; that works
     * because every assignment in this class uses a literal.
     */
    public String domain;
    public String server;
    public String share;
    public String showshare;

    public String anewpath;

    private static MyItem root = null;
    
    public String localWins;
       public String localUser;
    public String localDomain;
    public String localPassword;

    /**
     * Level 1 is the root, 2 a domain, 3 a server, 4 a share.
     */
    public int mylevel;

    /**
     * The single space means "no error"; callers test it by identity, and any real message is a
     * new concatenated string.
     */
    public String localerrorMessage;

    public MyItem()
    {
        path = "smb://";
        parent = null;
        children = null;
        totalpath = null;

        domain = "false"; //true false
        server = "false"; //true false
        share = "false"; //true false
        showshare = "false";

        anewpath = "";

        localWins = "";
        localUser = "";
        localDomain = "";
        localPassword = "";

        mylevel = 1;

        localerrorMessage = " ";
    }

    /**
     * Every caller shares this one lazily created root.
     */
    public static MyItem root()
    {
        if (null == MyItem.root)
        {
            MyItem.root = new MyItem();
        }
        return MyItem.root;
    }


    public String path()
    {
        return this.path;
    }

    public String returnParentPath()
    {
        if (this.parent == null)
        {
            return "SMB://";
        }
        else {
            return this.parent.path;
        }

    }

    /**
     * obj must be non-null; returning this lets children() build and attach a node in one
     * expression.
     */
    public MyItem setPathAndParent(String newpath, MyItem obj)
    {
        this.path = newpath;
        this.parent = obj;
        this.mylevel = obj.mylevel + 1;
        return this;
    }


    public NSMutableArray children()
    {
        
        // Shares at level 4 are never listed, matching the outline view, which treats them as
        // leaves.
        if (this.mylevel < 4) 
        {
            
            if (null == this.children) 
            {
                try
                {
                    int cnt, i = 0;
                
                    String fullpath = this.fullpath();
                    SmbFile file = new SmbFile(fullpath);
        
                    String files[] = file.list();
                    if (files == null) 
                    {
                        this.children = null;
                    } 
                    else 
                    {
                        cnt = files.length;

                        this.children = new NSMutableArray();

                        for (i = 0; i < cnt; i++) 
                        {
                            // Skips the IPC$ share, so it never appears as a child.
                            if (!"IPC$".equals(files[i]))
                            {
                            this.children.addObject(
                                new MyItem().
                                    setPathAndParent(files[i], this)
                            );
                            }
                        }
                    }
                } 
                
                catch(Exception se)
                {
                    // The message is copied to the parent too, because the outline view reads the
                    // parent's message when asking for its child count.
                    if (null != this.parent)
                    {
                     
                    this.parent.localerrorMessage=this.path + " " +se.getMessage();
                    }
                    this.localerrorMessage=this.path + " " +se.getMessage();
                }
            }
        } else {
            this.children = null;
        }
        return this.children;
    }

    public String fullpath() 
    {
        String fullPath;

        if (this.parent == null) 
        {
            this.mylevel = 1;
            this.domain = "true";
            return this.path;
        } 
        else 
        {
            this.mylevel = this.parent.mylevel +1;
        
            if (this.parent.domain == "true") 
            {
                this.server = "true";
                return this.parent.fullpath() + this.path;
            }
        
            if (this.parent.server == "true") 
            {
                return "smb://" + this.path;
            }

            fullPath = this.parent.fullpath() + "/" + this.path;

        }
        
        return fullPath;
    }

    public MyItem childAtIndex(int index)
    {
        return (MyItem)this.children().objectAtIndex(index);
    }

    public int numberOfChildren()
    {
        if (this.children()==null) 
        {       return 0;
        }
        else
        {
            return this.children.count();
        }
    }
}
