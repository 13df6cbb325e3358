/*
 * Reports a failure to the user: an alert panel titled with the localized ERROR string shows the
 * exception's message.
 */
import com.apple.cocoa.application.NSAlertPanel;
import com.apple.cocoa.foundation.NSBundle;
import com.apple.cocoa.foundation.NSObject;

public class smberrorMessage extends NSObject {

        public void exceptionMessage(Exception e)
        {
            NSAlertPanel.runAlert(
                NSBundle.localizedString("ERROR", "Title of alert panel which comes up when a network listing fails."),
                e.getMessage(), "", "", "");
        }
}
