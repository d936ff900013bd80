package neo.xredsys.email.postcard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Stand-in for the content engine: sends postcard mails. There is no mail server: a mail is
 * composed, logged and kept in {@link #getSentMails()}.
 * <p>
 * The recipient is the parameter "to" and the sender the optional parameter "from"; the subject
 * names the mail type, and the body lists every parameter as a "key: value" line.
 * </p>
 */
public class PostCardSender {

    private static final Logger LOGGER = Logger.getLogger(PostCardSender.class);

    private final List<String> sentMails = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Sends a mail of the given type made from params.
     *
     * @return a status text: "sent to ..." or "not sent: ..." with the reason
     */
    public String sendMail(String type, HashMap params) {
        if (type == null) {
            return "not sent: no mail type";
        }
        Object to = params == null ? null : params.get("to");
        if (to == null || to.toString().length() == 0) {
            return "not sent: no recipient (parameter \"to\")";
        }
        StringBuilder mail = new StringBuilder();
        mail.append("To: ").append(to).append('\n');
        if (params.get("from") != null) {
            mail.append("From: ").append(params.get("from")).append('\n');
        }
        mail.append("Subject: Postcard: ").append(type).append("\n\n");
        for (Object o : new TreeMap(params).entrySet()) {
            Map.Entry e = (Map.Entry) o;
            mail.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
        }
        sentMails.add(mail.toString());
        LOGGER.info("Postcard mail of type '" + type + "':\n" + mail);
        return "sent to " + to;
    }

    /**
     * @return the mails sent so far, oldest first, each as its header and body text
     */
    public List<String> getSentMails() {
        synchronized (sentMails) {
            return new ArrayList<String>(sentMails);
        }
    }
}
