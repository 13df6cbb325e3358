/*
 * Builds a root, workgroup, server and share chain by hand and checks each level's smb path, the
 * share's parent path and its leaf answers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/* The tree rules that browsing rests on; nothing is listed, so nothing goes on any network. */
public class MyItemTest {

    @Test
    public void smbPathAtEachLevelAndNothingBelowAShare() {
        MyItem root = new MyItem();
        MyItem workgroup = new MyItem().setPathAndParent("SMBNET", root);
        MyItem server = new MyItem().setPathAndParent("SMBHOST", workgroup);
        MyItem share = new MyItem().setPathAndParent("public", server);

        assertEquals("smb://", root.fullpath());
        assertEquals("smb://SMBNET", workgroup.fullpath());
        // A server's URL names the host alone, with no workgroup before it.
        assertEquals("smb://SMBHOST", server.fullpath());
        assertEquals("smb://SMBHOST/public", share.fullpath());
        assertEquals("SMBHOST", share.returnParentPath());

        assertEquals(4, share.mylevel);
        // A share is a leaf: children() is null rather than empty, while numberOfChildren()
        // answers 0.
        assertNull(share.children());
        assertEquals(0, share.numberOfChildren());
    }
}
