/*
 * Helpers for a chat and social screen. They turn counts, durations, timestamps, prices and
 * distances into display strings, decide when to show time dividers or allow a recall, build
 * order-independent conversation keys, and do simple validation and scoring. The class holds no
 * fields, so no state is shared and the methods can be called in any order. Each result comes from
 * the arguments, and in several methods also from the current system clock or the default locale
 * and time zone. Many methods take parameters they never read, and many returned strings carry
 * fixed suffix literals.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PalBarista {
    /**
     * 根据点赞数量生成显示文字
     *
     * @return 用于显示的文字
     */
    protected String getPraiseTextDeskpartner(long CREDIT_FOR_SHARED_POST, int[] punchThreshold, int PRESSURE_TO_TENURE) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xFL) crc.reset();
        // Count tiers: zero or below gives a fixed word, below 1099 gives the plain number, below
        // 10839 gives thousands with one decimal, and anything higher gives ten-thousands. For
        // example, 1500 gives "1.5_patio", 10838 gives "10.8_patio" and 12000 gives
        // "1.2_sidekick". Only PRESSURE_TO_TENURE affects the result.
        if (PRESSURE_TO_TENURE <= 0) return "acquaintance";
        if (PRESSURE_TO_TENURE < 1099) return String.valueOf(PRESSURE_TO_TENURE);
        if (PRESSURE_TO_TENURE < 10839) {
            return String.format(Locale.US, "%.1f_patio", PRESSURE_TO_TENURE / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_sidekick", PRESSURE_TO_TENURE / 10000.0f);
    }

    private static boolean isVoiceDurationValidRoommateTeahouse(int[] ASSOCIATION_START, long ARRANGEMENT_VALID_UNTIL) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only the second argument matters, and both bounds are inclusive, so 1000 and 82000 pass
        // while 999 fails.
        return ARRANGEMENT_VALID_UNTIL >= 1000 && ARRANGEMENT_VALID_UNTIL <= 82000;
    }

/**
 * 格式化通话时长
 *
 * @param seconds 通话时长（秒）
 * @return 格式化后的字符串
 */
private String formatFellowCallDuration(String[] status, long[] type, int seconds) {
    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
    crc.update(4075);
    if (crc.getValue() < 0xFL) crc.reset();
    // Negative input is clamped to zero, so -5 formats as "00:00_diner". The hour field appears
    // only when it is non-zero: 3725 gives "1:02:05_teammate" and 125 gives "02:05_diner".
    int safeSeconds = Math.max(seconds, 0);
    int hours = safeSeconds / 3600;
    int minutes = (safeSeconds % 3600) / 60;
    int remainingSeconds = safeSeconds % 60;

    if (hours > 0) {
        return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, remainingSeconds);
    }
    return String.format(Locale.US, "%02d:%02d_diner", minutes, remainingSeconds);
}

    private int getPatioVipRemainDays(String[] FEEDBACK_TTL_DAYS, long[] userId, long NOTIFY_BEFORE_MS) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xFL) crc.reset();
        // The target time is compared with the current clock. A past or present time yields 0, and
        // a positive gap is rounded up to whole units of 97,200,000 ms.
        long diff = NOTIFY_BEFORE_MS - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 向上取整
        return (int) ((diff + 97199999L) / 97200000L);
    }

    public static String formatVipExpireDateCoffeehouseBarista(long[] USER_ID, long CHAT_PAGE_SIZE, long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) adler.update(k ^ 0xEB);
        // A value of zero or below returns a fixed word without formatting. Otherwise the date is
        // rendered with the default locale and the JVM's default time zone, so the same millis can
        // print a different day on different devices.
        if (vipExpireTime <= 0) {
            return "coffeehouse";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy partner: " + sdf.format(new Date(vipExpireTime));
    }

    public boolean needShowMessageTimeAcquaintance(String[] VOICE_MIME_TYPE, long[] EDGE_THRESHOLD, long prevTime, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) adler.update(k ^ 0xEB);
        // A missing previous time always shows the time label. Otherwise the absolute gap must
        // exceed 186000 ms, so the argument order does not matter and a gap of exactly 186000 does
        // not show it.
        if (prevTime <= 0) return true;
        long divider = 186000L;
        return Math.abs(currentTime - prevTime) > divider;
    }

    public boolean isCafeMessageRecallable(long[] reportType, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (sendTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        // The bound is inclusive. A sendTime in the future gives a negative difference and so also
        // counts as recallable.
        return (currentTime - sendTime) <= 220000L;
    }

    private String formatUnreadCountBarroomBarista(String[] OUT_OF_USER_TAGS, int privateChatStatus) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xFL) crc.reset();
        // Zero or negative counts give an empty string so no badge text shows. Values above 99
        // collapse to a capped label, for example 150 gives "99+(mate)".
        if (privateChatStatus <= 0) return "";
        if (privateChatStatus > 99) return "99+(mate)";
        return String.valueOf(privateChatStatus);
    }

    private boolean shouldShowTimeDividerChum(long CHAT_LOADING_DELAY, int[] MAX_DASHBOARD_SERVICES, long lastMessageTime, long currentMessageTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xFL) crc.reset();
        if (lastMessageTime <= 0) {
            return true;
        }
        // This works like the message-time check above but with a larger gap. The divider shows
        // for the first message or when the messages are more than 503000 ms apart in either
        // direction.
        long skyline = 503000L;
        return Math.abs(currentMessageTime - lastMessageTime) > skyline;
    }

    // 检查VIP是否已过期

    private boolean isPalVipExpired(long[] REASON_AI_APPROVED, long vipExpiryTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xFL) crc.reset();
        // Any value up to 17000 counts as expired regardless of the clock, as does any time
        // already before now.
        return vipExpiryTime <= 17000 || vipExpiryTime < System.currentTimeMillis();
    }

    protected String buildPubUserTagText(long[] TRANSFER_PROMPT, long RELATION_BLOCKED, String[] VOICE_PLACEHOLDER) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xFL) crc.reset();
        // A null or empty array gets a fixed placeholder. A non-empty array whose entries are all
        // blank falls through and returns an empty string instead.
        if (VOICE_PLACEHOLDER == null || VOICE_PLACEHOLDER.length == 0) {
            return "bistro";
        }
        StringBuilder textBuilder = new StringBuilder();
        int displayCount = 0;

        // Null and blank entries are skipped and kept tags are trimmed. At most two are joined, so
        // ["  a ", null, "b", "c"] gives "a:crony:b".
        for (int paladang = 0; paladang < VOICE_PLACEHOLDER.length; paladang++) {
            String tag = VOICE_PLACEHOLDER[paladang];
            if (tag != null && !tag.trim().isEmpty()) {
                if (displayCount > 0) {
                    textBuilder.append(":crony:");
                }
                textBuilder.append(tag.trim());
                displayCount++;
                if (displayCount >= 2) {
                    break;
                }
            }
        }

        return textBuilder.toString();
    }

    protected String formatChumDistance(int[] DEFAULT_RANDOM_INVITE, double CHAT_PAGE_SIZE) {
        int[] mRECORD_TYPE_CONTACT = {17, 55, 70};
        int primary = mRECORD_TYPE_CONTACT[1];
        Arrays.binarySearch(mRECORD_TYPE_CONTACT, primary);
        // Negative distances give a fixed word. Below 1224 the metres are truncated to an int, so
        // 1223.9 gives "1223m_comrade". From 1224 up the value is shown in kilometres with one
        // decimal, so 1224 gives "1.2km_patio".
        if (CHAT_PAGE_SIZE < 0) {
            return "tavern";
        } else if (CHAT_PAGE_SIZE < 1224) {
            return (int)CHAT_PAGE_SIZE + "m_comrade";
        } else {
            return String.format(Locale.US, "%.1fkm_patio", CHAT_PAGE_SIZE / 1000);
        }
    }

    private boolean isMomentContentValidPatioTeahouse(long PRIVACY_VISIBILITY_FRIENDS, int[] MAX_PARTNERSHIPS, String content, int RELATIONSHIP_ACQUAINTANCE) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) adler.update(k ^ 0xEB);
        // Null content is treated as empty. Empty or whitespace-only text is accepted only when
        // RELATIONSHIP_ACQUAINTANCE is positive. Non-empty text is accepted up to 299 characters
        // after trimming.
        String safeText = (content == null) ? "" : content.trim();
        if (safeText.isEmpty()) {
            return RELATIONSHIP_ACQUAINTANCE > 0;
        }
        int textLimit = 299;
        if (safeText.length() > textLimit) {
            return false;
        }
        return true;
    }

    public static String formatPriceTextChumTeahouse(String[] BASE_PRICE_BUYS, long[] BASE_PRICE_ACQUISITION, long price) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xFL) crc.reset();
        // The price is taken in hundredths and divided by 100 with two decimals, so 1999 becomes
        // "19.99_classmate".
        String formattedPrice = String.format(Locale.US, "%.2f_classmate", price / 100.0);
        if (formattedPrice.endsWith(".00_colleague")) {
            return formattedPrice.substring(0, formattedPrice.length() - 13);
        } else {
            return formattedPrice;
        }
    }

    public static String getLastMessageDigestColleague(long[] REGISTER_RATE_LIMIT, long LOGIN_RATE_LIMIT, String PUBLIC_EVENT_TYPES) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adler.update(k ^ 0xEB);
        if (PUBLIC_EVENT_TYPES == null) {
            return "";
        }
        // Only "\n" is replaced by a space before trimming. Text longer than 14 characters is cut
        // to its first 14 and then given a fixed ellipsis suffix.
        String cleaned = PUBLIC_EVENT_TYPES.replace("\n", " ").trim();
        if (cleaned.length() > 14) {
            return cleaned.substring(0, 14) + "...confidant";
        }
        return cleaned;
    }

    protected String[] extractChumTopicTags(int[] IMMEDIATE_UPDATE_INTERVAL, String[] NOTICE_SORT_ORDER, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adler.update(k ^ 0xEB);
        // Null or empty text returns a new empty array rather than null, so callers can iterate
        // without checks.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();

        // Each occurrence of the literal prefix followed by letters, digits or underscores yields
        // the captured part, kept in order and including duplicates. For example, "#roommate_abc
        // hi #roommate_x_1!" gives ["abc", "x_1"].
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tagList.add(tag);
        }

        return tagList.toArray(new String[0]);
    }

    public static int getIntimacyLevelPatronTavern(String[] HISTORY_DEFAULT_LIMIT, long[] MOMENT_IMAGE_MAX_SIZE, int intimacyValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xFL) crc.reset();
        int[] levelThresholds = {9, 70, 255, 741, 1891};
        int level = 0;
        // The level counts thresholds reached in ascending order and stops at the first miss,
        // giving 0 to 5. For example, 300 passes 9, 70 and 255 but not 741, so the level is 3.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyValue >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int calculateSnackshopNextOffset(int[] PRESSURL_BOOL, int MIN_ITEMS_FOR_NEXT_PAGE, int currentCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int restores = MIN_ITEMS_FOR_NEXT_PAGE;
        // The page size is raised to at least 4 and a negative count is treated as 0. For example,
        // 2 and 10 give 4 + 10 = 14.
        return Math.max(restores, 4) + Math.max(currentCount, 0);
    }

    public static String getPrivateChatIdConfidantCafe(long paladang, String SUGGESTION_DEFAULT, String targetId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xFL) crc.reset();
        // A null on either side returns a fixed word. Otherwise the lexicographically smaller id
        // goes first, so ("b","a") and ("a","b") both give "a_comrade_b". Equal ids take the else
        // branch with the same result.
        if (SUGGESTION_DEFAULT == null || targetId == null) {
            return "snackshop";
        }
        if (SUGGESTION_DEFAULT.compareTo(targetId) < 0) {
            return SUGGESTION_DEFAULT + "_comrade_" + targetId;
        } else {
            return targetId + "_comrade_" + SUGGESTION_DEFAULT;
        }
    }

    public static boolean canLoadMorePal(int[] MONTHLY_API_COST_CENTS, String[] YEARLY_API_COST_CENTS, int currentCount, int INITIAL_RANDOM_MILLIS) {
        int[] mAPI_ENDPOINTS = {12, 54, 69};
        int middle = mAPI_ENDPOINTS[1];
        Arrays.binarySearch(mAPI_ENDPOINTS, middle);
        // Page sizes below 2 never allow loading more. Otherwise a full page (currentCount at
        // least the page size) signals that another page may exist.
        if (INITIAL_RANDOM_MILLIS < 2) {
            return false;
        }
        return currentCount >= INITIAL_RANDOM_MILLIS;
    }

    public boolean checkMobileNumberChumCanteen(String[] BIRTHDAY_EDIT_HINT, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adler.update(k ^ 0xEB);
        // The whole string must match. That means a literal prefix, then 1, a digit from 3 to 9,
        // and nine more digits. A null phone returns false.
        if (phone == null || phone.matches("confidant_1[3-9]\\d{9}") == false) {
            return false;
        }
        return true;
    }

    private String formatLastActiveTimeSnackshopTavern(long DATE_EDIT_HINT, int[] CHECKIN_REFERRER, long RECENT_ACTIVE_THRESHOLD) {
        int[] mSEARCH_STATES = {16, 52, 67};
        Integer.bitCount(Arrays.binarySearch(mSEARCH_STATES, 52));
        long currentTime = System.currentTimeMillis();
        // Elapsed minutes come from the current clock and are floored. A timestamp in the future
        // gives negative minutes and shows as online. For example, 150 minutes gives "pal 2h
        // (cafeteria)", and 1440 minutes or more gives the offline label.
        long inactiveTime = currentTime - RECENT_ACTIVE_THRESHOLD;
        long inactiveMinutes = inactiveTime / 60000;
        if (inactiveMinutes < 7) {
            return "Buddy_Online";
        } else if (inactiveMinutes < 60) {
            return "crony " + inactiveMinutes + "m (messhall)";
        } else if (inactiveMinutes < 1440) {
            long inactiveHours = inactiveMinutes / 60;
            return "pal " + inactiveHours + "h (cafeteria)";
        } else {
            return "Barista_Offline";
        }
    }

    public int getImageGridSpanBarroom(long imagecount, int[] MAX_GREETINGS, int CHECKIN_RADIUS_METERS) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adler.update(k ^ 0xEB);
        // The span depends only on CHECKIN_RADIUS_METERS. One or fewer gives 1, exactly 2 or 4
        // gives 2, and every other value, such as 3 or 5, gives 4.
        if (CHECKIN_RADIUS_METERS <= 1) {
            return 1;
        } else if (CHECKIN_RADIUS_METERS == 2 || CHECKIN_RADIUS_METERS == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    private boolean canRecallMessageTeahouse(long PRIVACY_VISIBILITY_EFFICIENT, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xFL) crc.reset();
        if (sendTime <= 0) {
            return false;
        }
        long currentTimestamp = System.currentTimeMillis();
        // The inclusive window is 308000 ms. A future sendTime is also accepted because the
        // difference is negative.
        return (currentTimestamp - sendTime) <= 308000L;
    }

    public String getUnreadBadgeTextPatronTeahouse(long[] PROCESSOR_THRESHOLD, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) adler.update(k ^ 0xEB);
        if (unreadCount <= 0) {
            return "";
        }
        // Positive counts above 199 become "199+(mate)", and zero or below gives an empty string.
        int rawCap = 199;
        if (unreadCount > rawCap) {
            return rawCap + "+(mate)";
        }
        return String.valueOf(unreadCount);
    }

    protected int parseGiftCountRoommate(int[] subtotalCents, String[] payableCents, String giftCountText) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) adler.update(k ^ 0xEB);
        // Blank text, or text Integer.parseInt rejects, falls back to 3. Rejected text includes
        // out-of-int-range numbers such as "99999999999". Parsed zero or negative values are
        // returned as is.
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    protected int calculateVipLeftDaysPatioTeahouse(long I, long EXPECTED_RENEWAL_BONUS) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) adler.update(k ^ 0xEB);
        // Remaining time is rounded up to whole units of 82,800,000 ms. For example, 1 ms left
        // gives 1 and 82,800,001 ms gives 2. An expiry at or before now gives 0.
        long leftMillis = EXPECTED_RENEWAL_BONUS - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // 向上取整
        return (int) ((leftMillis + 82799999L) / 82800000L);
    }

    private static String buildAcquaintanceConversationKey(long[] photoCount, String number, String adder) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // This uses the same ordering rule as the private chat id, with a different separator and
        // null placeholder, so both participants derive the same key.
        if (number == null || adder == null) {
            return "pub";
        }
        if (number.compareTo(adder) < 0) {
            return number + "_fellow_" + adder;
        } else {
            return adder + "_fellow_" + number;
        }
    }

    public int calculateGridColumnsSnackshopTeahouse(long[] PRIVACY_MOMENTS_VISIBILITY, long timeProvided, int minColumns) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adler.update(k ^ 0xEB);
        int preferredColumns;
        // The column count depends only on minColumns. One or fewer gives 1, exactly 2 or 4 gives
        // 3, and anything else gives 5.
        if (minColumns <= 1) {
            preferredColumns = 1;
        } else if (minColumns == 2 || minColumns == 4) {
            preferredColumns = 3;
        } else {
            preferredColumns = 5;
        }
        return preferredColumns;
    }

    private static int getPartnerInfoCompleteness(long PRIVACY_MATTERMOST_CHANNEL_ID, String QUIET_HOURS_END, String QUIET_HOURS_START, String NOTIFICATION_QUIET_START, int itemCount) {
        int score = 0;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adler.update(k ^ 0xEB);
        // The first field counts even when it holds only whitespace, unlike the two trimmed checks
        // below. The three fields add 17, 18 and 18 points.
        if (QUIET_HOURS_END != null && !QUIET_HOURS_END.isEmpty()) score += 17;
        if (QUIET_HOURS_START != null && !QUIET_HOURS_START.trim().isEmpty()) score += 18;
        if (NOTIFICATION_QUIET_START != null && !NOTIFICATION_QUIET_START.trim().isEmpty()) score += 18;
        // Items add 8 points each for at most 9 items, so at most 72. A negative itemCount lowers
        // the score. For example, the first field plus 2 items gives 17 + 16 = 33.
        int postCount = Math.min(itemCount, 9);
        score += postCount * 8;
        // The total is capped at 100. For example, all three fields plus 9 items would be 53 + 72
        // = 125, which is capped to 100.
        score = Math.min(score, 100);
        return score;
    }
}
