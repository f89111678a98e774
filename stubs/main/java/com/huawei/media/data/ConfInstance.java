/*
 * Stand-in for the data-conference engine's conference instance, which can't be had: the engine
 * is closed outside code that is not published on any package registry. It sends and receives no
 * media. It accepts the calls, keeps the state they set, and answers through IConferenceUI where
 * the engine reports back: join result, component load, token grant and release, the state of
 * this client's screen share, new whiteboard document and page, page info, codec info (computed
 * from the frames of the share sent or received in the last second) and conference end. What the
 * other participants do comes in through deliver, as the server would send it; who holds the
 * screen-share token goes out to the listener set with setSharerListener, as the server tells the
 * meeting.
 */
package com.huawei.media.data;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * One data conference: join and leave, tokens, screen sharing, whiteboard and annotation.
 */
public class ConfInstance {
    private static final String TAG = "ConfInstance";

    private static final int MSG_CONFERENCE_JOIN = 1001;

    private static final int MSG_CONFERENCE_TERMINATE = 1002;

    private static final int MSG_COMPONENT_LOAD = 1031;

    private static final int MSG_WB_DOC_NEW = 2801;

    private static final int MSG_WB_PAGE_NEW = 2803;

    private static final int MSG_WB_PAGE_INFO = 2832;

    private static final int MSG_AS_CODEC_INFO = 2160;

    private static final int MSG_AS_SCREEN_DATA = 2111;

    private static final int MSG_AS_KEY_FRAME = 2115;

    private static final int MSG_AS_SHARING_STATE = 2121;

    private static final int AS_TYPE_DESKTOP = 0;

    private static final int AS_STATE_NULL = 0;

    private static final int AS_STATE_START = 2;

    private static final int TOKEN_DESKTOP = 1;

    private static final int FRAME_BITS = 32;

    private static final long CODEC_WINDOW_MS = 1000L;

    private static final int MSG_TOKEN = 3000;

    private static final int TOKEN_OWNER = 2;

    private static final int TOKEN_RELEASE = 3;

    private static final int DATA_USER = 0;

    private static final long PARAM_CODEC_VERSION = 32L;

    private static volatile BiConsumer<Integer, Boolean> sharerListener;

    private volatile IConferenceUI confUI;

    private ConfInfo confInfo;

    private boolean isJoined;

    private final Map<Long, Long> params = new HashMap<>();

    /**
     * Token type to the id of the user holding it.
     */
    private final Map<Integer, Integer> tokenOwners = new HashMap<>();

    /**
     * Whiteboard document id to its number of pages; page ids run from 1.
     */
    private final Map<Long, Integer> docPages = new HashMap<>();

    private long lastDocId;

    private int pageWidth;

    private int pageHeight;

    private boolean isViewCreated;

    private int viewWidth;

    private int viewHeight;

    private boolean isSharing;

    private boolean isAnnotating;

    private int maxBitRate;

    /**
     * Time and bits of each frame sent (put into the view while sharing) and received.
     */
    private final Deque<long[]> sentFrames = new ArrayDeque<>();

    private final Deque<long[]> receivedFrames = new ArrayDeque<>();

    private int receivedWidth;

    private int receivedHeight;

    /**
     * Sets who hears, as the conference server, which user (engine user id) takes (true) or gives
     * up (false) the screen-share token.
     *
     * @param listener receiver, null for none
     */
    public static void setSharerListener(BiConsumer<Integer, Boolean> listener) {
        sharerListener = listener;
    }

    /**
     * Sets who gets this conference's messages.
     *
     * @param confUI receiver
     */
    public void setConfUI(IConferenceUI confUI) {
        this.confUI = confUI;
    }

    /**
     * Creates the conference from its description; the engine must be initialised.
     *
     * @param info description
     * @return true on success
     */
    public synchronized boolean confNew(ConfInfo info) {
        if (info == null || !Conference.getInstance().isInited()) {
            log("confNew failed, info is null or engine not initialised");
            return false;
        }
        confInfo = info;
        log("confNew " + info);
        return true;
    }

    /**
     * Sets the server address list.
     *
     * @param serverIpList addresses
     * @return 0 once the conference exists, -1 before
     */
    public synchronized int setServerIpList(String serverIpList) {
        return confInfo == null ? -1 : 0;
    }

    /**
     * Sets the phone-side settings.
     *
     * @param info settings
     * @return 0 once the conference exists, -1 before
     */
    public synchronized int setPhoneConfigParam(PhoneConfigInfo info) {
        if (confInfo == null) {
            return -1;
        }
        log("setPhoneConfigParam " + info);
        return 0;
    }

    /**
     * Joins the conference; the join result is reported as success.
     *
     * @return 0, or -1 when the conference was not created
     */
    public int confJoin() {
        synchronized (this) {
            if (confInfo == null) {
                return -1;
            }
            isJoined = true;
        }
        log("confJoin");
        report(new ConfMsg(MSG_CONFERENCE_JOIN, 0, 0L), null);
        return 0;
    }

    /**
     * Loads components; each component bit of the flag is reported as loaded.
     *
     * @param componentFlag component bits
     * @return 0, or -1 when not joined
     */
    public int confLoadComponent(int componentFlag) {
        synchronized (this) {
            if (!isJoined) {
                return -1;
            }
        }
        for (int bit = 0; bit < Integer.SIZE; bit++) {
            int component = 1 << bit;
            if ((componentFlag & component) != 0) {
                report(new ConfMsg(MSG_COMPONENT_LOAD, 0, component & 0xFFFFFFFFL), null);
            }
        }
        return 0;
    }

    /**
     * Leaves the conference.
     *
     * @return 0
     */
    public int confLeave() {
        log("confLeave");
        synchronized (this) {
            isJoined = false;
        }
        dropTokens();
        return 0;
    }

    /**
     * Ends the conference for everyone; the end is reported.
     *
     * @return 0, or -1 when not joined
     */
    public int confTerminate() {
        synchronized (this) {
            if (!isJoined) {
                return -1;
            }
            isJoined = false;
        }
        dropTokens();
        log("confTerminate");
        report(new ConfMsg(MSG_CONFERENCE_TERMINATE, 0, 0L), null);
        return 0;
    }

    /**
     * Frees the conference.
     */
    public void confRelease() {
        log("confRelease");
        synchronized (this) {
            isJoined = false;
            confInfo = null;
            confUI = null;
            docPages.clear();
        }
        dropTokens();
    }

    /**
     * Sends a parameter update to the other clients.
     *
     * @param name parameter name
     * @param data raw value
     * @return 0, or -1 when not joined
     */
    public synchronized int confUpdateParam(String name, byte[] data) {
        return isJoined ? 0 : -1;
    }

    /**
     * Requests (operation 1) or releases (operation 0) a token; the grant or release is reported.
     *
     * @param userId    user id
     * @param operType  1 request, 0 release
     * @param tokenType token type
     * @return 0, or -1 when not joined or releasing a token the user does not hold
     */
    public int confOperateToken(int userId, int operType, int tokenType) {
        int msgType;
        synchronized (this) {
            if (!isJoined) {
                return -1;
            }
            if (operType == 1) {
                tokenOwners.put(tokenType, userId);
                msgType = TOKEN_OWNER;
            } else {
                Integer owner = tokenOwners.get(tokenType);
                if (owner == null || owner != userId) {
                    return -1;
                }
                tokenOwners.remove(tokenType);
                msgType = TOKEN_RELEASE;
            }
        }
        report(new ConfMsg(MSG_TOKEN, 0, 0L), new ConfExtendTokenMsg(msgType, tokenType, userId, DATA_USER));
        tellServer(tokenType, userId, msgType == TOKEN_OWNER);
        return 0;
    }

    /**
     * Sets the sharing capability.
     *
     * @param type           capability type
     * @param encodeVerType  encoder version
     * @param maxBitRate     highest bit rate
     * @param defaultBitRate default bit rate
     * @return 0
     */
    public synchronized int asSetDataCapability(long type, int encodeVerType, int maxBitRate, int defaultBitRate) {
        log("asSetDataCapability encodeVerType: " + encodeVerType + " maxBitRate: " + maxBitRate);
        this.maxBitRate = maxBitRate;
        return 0;
    }

    /**
     * Sets a sharing parameter.
     *
     * @param type  parameter
     * @param value value
     * @return 0
     */
    public synchronized int asSetParam(long type, long value) {
        params.put(type, value);
        return 0;
    }

    /**
     * Asks for the codec information of the share sent while sharing, else of the share received:
     * frames and kbit of the last second (at most the highest bit rate set), size, and the codec
     * version set.
     *
     * @param type request type
     * @return 0, or -1 when not joined
     */
    public int asGetCodecInfo(long type) {
        ConfExtendAsParamMsg info;
        synchronized (this) {
            if (!isJoined) {
                return -1;
            }
            Deque<long[]> frames = isSharing ? sentFrames : receivedFrames;
            dropOldFrames(frames);
            long bits = 0L;
            for (long[] frame : frames) {
                bits += frame[1];
            }
            long kbps = maxBitRate > 0 ? Math.min(bits / 1000L, maxBitRate) : bits / 1000L;
            Long version = params.get(PARAM_CODEC_VERSION);
            info = new ConfExtendAsParamMsg(frames.size(), kbps, isSharing ? viewWidth : receivedWidth,
                    isSharing ? viewHeight : receivedHeight, version == null ? 0L : version, 0L);
        }
        report(new ConfMsg(MSG_AS_CODEC_INFO, 0, type), info);
        return 0;
    }

    /**
     * Sets the background colour of the shared screen.
     *
     * @param color colour
     * @return 0
     */
    public int asSetBgColor(int color) {
        return 0;
    }

    /**
     * Creates the view that local screen frames are put into.
     *
     * @param width  width
     * @param height height
     * @param bits   bits per pixel
     * @return 0
     */
    public synchronized int asViewCreate(int width, int height, int bits) {
        isViewCreated = true;
        viewWidth = width;
        viewHeight = height;
        return 0;
    }

    /**
     * Changes the size of the local screen view.
     *
     * @param width  width
     * @param height height
     * @param bits   bits per pixel
     * @param flag   flag
     * @return 0, or -1 without a view
     */
    public synchronized int asResolutionChanged(int width, int height, int bits, int flag) {
        if (!isViewCreated) {
            return -1;
        }
        viewWidth = width;
        viewHeight = height;
        return 0;
    }

    /**
     * Puts one local screen frame into the view.
     *
     * @param data   pixels
     * @param width  width
     * @param height height
     * @param bits   bits per pixel
     * @param x      left
     * @param y      top
     * @return 0, or -1 without a view or while not sharing
     */
    public synchronized int asViewUpdateData(int[] data, int width, int height, int bits, int x, int y) {
        if (!isViewCreated || !isSharing || data == null) {
            return -1;
        }
        addFrame(sentFrames, (long) width * height * bits);
        return 0;
    }

    /**
     * Destroys the local screen view.
     *
     * @return 0
     */
    public synchronized int asViewDestroy() {
        isViewCreated = false;
        return 0;
    }

    /**
     * Starts sharing the local screen; the desktop share's start is reported.
     *
     * @return 0, or -1 when not joined
     */
    public int asStart() {
        synchronized (this) {
            if (!isJoined) {
                return -1;
            }
            isSharing = true;
            sentFrames.clear();
        }
        log("asStart");
        report(new ConfMsg(MSG_AS_SHARING_STATE, AS_TYPE_DESKTOP, AS_STATE_START), new ConfExtendAsChannelMsg(0L));
        return 0;
    }

    /**
     * Stops sharing the local screen; the desktop share's end is reported.
     *
     * @return 0
     */
    public int asStop() {
        synchronized (this) {
            isSharing = false;
            isAnnotating = false;
        }
        log("asStop");
        report(new ConfMsg(MSG_AS_SHARING_STATE, AS_TYPE_DESKTOP, AS_STATE_NULL), new ConfExtendAsChannelMsg(0L));
        return 0;
    }

    /**
     * Starts annotating the local screen share.
     *
     * @return 0, or -1 while not sharing
     */
    public synchronized int asBeginAnnot() {
        if (!isSharing) {
            return -1;
        }
        isAnnotating = true;
        return 0;
    }

    /**
     * Stops annotating the local screen share.
     *
     * @return 0, or -1 when not annotating
     */
    public synchronized int asEndAnnot() {
        if (!isAnnotating) {
            return -1;
        }
        isAnnotating = false;
        return 0;
    }

    /**
     * Redraws the shared screen.
     *
     * @return 0
     */
    public int asFlush() {
        return 0;
    }

    /**
     * Detaches the auxiliary stream.
     *
     * @param type stream type
     * @return 0
     */
    public int asDetach(int type) {
        return 0;
    }

    /**
     * Registers the custom annotation types of a component.
     *
     * @param component component
     * @return 0
     */
    public int annotRegCustomerType(int component) {
        return 0;
    }

    /**
     * Loads the annotation resources of a component.
     *
     * @param path      resource folder
     * @param component component
     * @return 0, or -1 without a folder
     */
    public int annotInitResource(String path, int component) {
        return path == null ? -1 : 0;
    }

    /**
     * Sets the annotation pen.
     *
     * @param component component
     * @param penType   pen type
     * @param style     style
     * @param color     colour
     * @param width     width
     * @return 0
     */
    public int annotSetPen(int component, int penType, int style, int color, int width) {
        return 0;
    }

    /**
     * Creates a whiteboard document; the new document is reported as created by this user.
     *
     * @return 0, or -1 when not joined
     */
    public int wbNewDoc() {
        long docId;
        long userId;
        synchronized (this) {
            if (!isJoined) {
                return -1;
            }
            docId = ++lastDocId;
            docPages.put(docId, 0);
            userId = confInfo.getUserId();
        }
        report(new ConfMsg(MSG_WB_DOC_NEW, (int) docId, 0L), new ConfExtendDsDocInfoMsg(userId, docId));
        return 0;
    }

    /**
     * Deletes a whiteboard document.
     *
     * @param docId document
     * @return 0, or -1 for an unknown document
     */
    public synchronized int wbDelDoc(long docId) {
        return docPages.remove(docId) == null ? -1 : 0;
    }

    /**
     * Adds a page to a whiteboard document; the new page is reported.
     *
     * @param docId  document
     * @param width  page width
     * @param height page height
     * @return 0, or -1 for an unknown document
     */
    public int wbNewPage(long docId, int width, int height) {
        int pageId;
        synchronized (this) {
            Integer pages = docPages.get(docId);
            if (pages == null) {
                return -1;
            }
            pageId = pages + 1;
            docPages.put(docId, pageId);
            pageWidth = width;
            pageHeight = height;
        }
        report(new ConfMsg(MSG_WB_PAGE_NEW, (int) docId, pageId), null);
        return 0;
    }

    /**
     * Shows a page of a whiteboard document.
     *
     * @param docId  document
     * @param pageId page, 0 for the document itself
     * @param isSyn  1 to show it to the others too
     * @return 0, or -1 for an unknown document or page
     */
    public synchronized int wbSetCurrentPage(long docId, int pageId, int isSyn) {
        Integer pages = docPages.get(docId);
        return (pages == null || pageId < 0 || pageId > pages) ? -1 : 0;
    }

    /**
     * Shows a page of a whiteboard document to this user only.
     *
     * @param docId  document
     * @param pageId page
     * @return 0, or -1 for an unknown document or page
     */
    public int wbSetCurrentPage(long docId, int pageId) {
        return wbSetCurrentPage(docId, pageId, 0);
    }

    /**
     * Sets the background colour of a whiteboard page.
     *
     * @param docId  document
     * @param pageId page
     * @param color  colour
     * @param isSyn  1 to show it to the others too
     * @return 0, or -1 for an unknown document or page
     */
    public int wbSetPageBgcolor(long docId, int pageId, int color, int isSyn) {
        return wbSetCurrentPage(docId, pageId, 0);
    }

    /**
     * Asks for the size of a whiteboard page; it is reported.
     *
     * @param docId  document
     * @param pageId page
     * @return 0, or -1 for an unknown document or page
     */
    public int wbGetPageInfo(long docId, int pageId) {
        int width;
        int height;
        synchronized (this) {
            if (wbSetCurrentPage(docId, pageId, 0) != 0) {
                return -1;
            }
            width = pageWidth;
            height = pageHeight;
        }
        report(new ConfMsg(MSG_WB_PAGE_INFO, width, height), null);
        return 0;
    }

    /**
     * Hands on a message that reached the engine from the conference server, that is what the
     * other participants do (enter, take or release a token, share their screen, send frames),
     * and reports it as the engine reports its own. A screen frame (data or key frame) carries
     * its width and height as the two values; the screen-share token taken by another user ends
     * this client's share.
     *
     * @param msg       the message
     * @param extendMsg its extended data, or null
     * @return 0, or -1 when not joined
     */
    public int deliver(ConfMsg msg, ConfExtendMsg extendMsg) {
        ConfExtendTokenMsg token = msg.getMsgType() == MSG_TOKEN && extendMsg instanceof ConfExtendTokenMsg
                ? (ConfExtendTokenMsg) extendMsg : null;
        synchronized (this) {
            if (!isJoined) {
                return -1;
            }
            if (msg.getMsgType() == MSG_AS_SCREEN_DATA || msg.getMsgType() == MSG_AS_KEY_FRAME) {
                receivedWidth = msg.getnValue1();
                receivedHeight = (int) msg.getnValue2();
                addFrame(receivedFrames, (long) receivedWidth * receivedHeight * FRAME_BITS);
            } else if (token != null && token.getUcTokenType() == TOKEN_DESKTOP && token.getUcMsgType() == TOKEN_OWNER
                    && token.getUlUserID() != confInfo.getUserId()) {
                isSharing = false;
            }
        }
        report(msg, extendMsg);
        if (token != null && (token.getUcMsgType() == TOKEN_OWNER || token.getUcMsgType() == TOKEN_RELEASE)) {
            tellServer(token.getUcTokenType(), token.getUlUserID(), token.getUcMsgType() == TOKEN_OWNER);
        }
        return 0;
    }

    private static void addFrame(Deque<long[]> frames, long bits) {
        frames.addLast(new long[] {System.currentTimeMillis(), bits});
        dropOldFrames(frames);
    }

    private static void dropOldFrames(Deque<long[]> frames) {
        long since = System.currentTimeMillis() - CODEC_WINDOW_MS;
        while (!frames.isEmpty() && frames.peekFirst()[0] < since) {
            frames.removeFirst();
        }
    }

    /**
     * Tokens end with the conference: the screen-share token's holder gives it up.
     */
    private void dropTokens() {
        Integer sharer;
        synchronized (this) {
            sharer = tokenOwners.get(TOKEN_DESKTOP);
            tokenOwners.clear();
        }
        if (sharer != null) {
            tellServer(TOKEN_DESKTOP, sharer, false);
        }
    }

    private static void tellServer(int tokenType, int userId, boolean isHolding) {
        BiConsumer<Integer, Boolean> listener = sharerListener;
        if (tokenType == TOKEN_DESKTOP && listener != null) {
            listener.accept(userId, isHolding);
        }
    }

    private void report(ConfMsg msg, ConfExtendMsg extendMsg) {
        IConferenceUI ui = confUI;
        log("report " + msg);
        if (ui != null) {
            ui.confMsgNotify(msg, extendMsg);
        }
    }

    private void log(String message) {
        TupLogUtil.getInstance().i(TAG, message);
    }
}
