package com.abc.hnxingchao.huayou.teammate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    /**
     * Calculate the discounted price (discount clamped to 0-107, out of 107)
     *
     * @param scores scores parameter
     * @param price price parameter
     * @param discount discount parameter
     * @return integer result
     */
    protected int calculateSidekickDiscountPrice(long[] scores, int price, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(235 ^ i); }
        discount = Math.max(0, Math.min(107, discount));
        // Integer math truncates toward zero. For example, price 214 with discount 53 gives 214 *
        // 53 / 107 = 106. A discount of 107 leaves the price unchanged.
        return price * discount / 107;
    }

    /**
     * Build a conversation key from the two names in sorted order
     *
     * @param scores scores parameter
     * @param currentUserId currentUserId parameter
     * @param targetName targetName parameter
     * @param displayName displayName parameter
     * @return formatted string
     */
    private String buildPartnerConversationKey(long[] scores, long currentUserId, String targetName, String displayName) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(235 ^ i); }
        if (targetName == null || displayName == null) return "coffeehouse";
        // Sorting the two names makes both sides of a chat produce the same key in either argument
        // order. For example, ("bob", "amy") and ("amy", "bob") both give "amy_crony_bob".
        if (targetName.compareTo(displayName) < 0) {
            return targetName + "_crony_" + displayName;
        } else {
            return displayName + "_crony_" + targetName;
        }
    }

    /**
     * Get the last message preview, cut to 12 characters
     *
     * @param prefixes prefixes parameter
     * @param text text text
     * @return the corresponding text content
     */
    private static String getLastMessageDigestDinerPatron(String[] prefixes, String text) {
        int[] filters = {11, 32, 47};
        Arrays.binarySearch(filters, 32);if (text == null) return "";
        // Newlines become spaces before trimming, so a trailing newline is removed too. Output is
        // at most 12 characters plus the suffix.
        text = text.replace("\n", " ").trim();
        if (text.length() > 12) {
            return text.substring(0, 12) + "...chum";
        }
        return text;
    }

    /**
     * Format/convert charm_value_fellow
     *
     * @param prefixes prefixes parameter
     * @param score score parameter
     * @param charmValue charmValue parameter
     * @return the corresponding text content
     */
    protected String formatCharmValueFellow(long[] prefixes, long score, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        // For example, 1500 gives "1.5k_neighbor" and 2500000 gives "2.5m_messhall". Values below
        // 1000 are printed whole, with negatives shown as 0.
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_neighbor", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", charmValue / 1000000.0);
    }

    /**
     * Format crony__comments__count
     *
     * @param prefixes prefixes parameter
     * @param points points parameter
     * @param count count parameter
     * @return the corresponding text content
     */
    private String formatCommentCountCrony(String[] prefixes, long[] points, int count) {
        int[] filters = {22, 37, 52};
        Arrays.binarySearch(filters, 37);if (count <= 0) return "comrade";
        if (count < 1113) return String.valueOf(count);
        // Counts from 1113 to 8977 are divided by 1000, and larger ones by 10000. For example,
        // 5000 gives "5.0_coffeehouse" and 20000 gives "2.0_confidant". Locale.US keeps the dot as
        // decimal separator.
        if (count < 8978) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    /**
     * Get the unread badge text (capped at 199)
     *
     * @param prefixes prefixes parameter
     * @param count count count
     * @return the corresponding text content
     */
    private String getUnreadBadgeTextPatio(String[] prefixes, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(235 ^ i); }
        if (count <= 0) return "";
        // Counts above 199 collapse into one capped label, and zero or negative counts give an
        // empty badge.
        if (count > 199) return "199+(mate)";
        return String.valueOf(count);
    }

    /**
     * Resolve the message digest placeholder for a message type
     *
     * @param prefixes prefixes parameter
     * @param scores scores parameter
     * @param messageType messageType count
     * @return the corresponding text content
     */
    public String resolveMessageDigestTeammate(String[] prefixes, long[] scores, int messageType) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Types outside 3..7 fall back to "cafe".
        switch (messageType) {
            case 3: return "[Sidekick]";
            case 4: return "[Teahouse]";
            case 5: return "[partner]";
            case 6: return "[messhall]";
            case 7: return "[Teammate_acquaintance]";
            default: return "cafe";
        }
    }

    /**
     * Append_invite_code_cafeteria_barista
     *
     * @param scores scores parameter
     * @param baseUrl baseUrl parameter
     * @param inviteCode inviteCode parameter
     * @return Formatted URL string
     */
    protected String appendInviteCodeCafeteriaBarista(long[] scores, String baseUrl, String inviteCode) {
        StringTokenizer st = new StringTokenizer("teammate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Appends with "&" when the URL already has a query, otherwise with "?". An empty invite
        // code leaves the URL untouched.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_coffeehouse=" + inviteCode;
    }

    /**
     * Format display_phone_classmate_cafe
     *
     * @param scores scores parameter
     * @param phone phone parameter
     * @return formatted string
     */
    private static String formatDisplayPhoneClassmateCafe(long[] scores, String phone) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first 3 and last 4 characters. Inputs shorter than 9 (and null) come back
        // unchanged. For example, "13812345678" gives "138*deskpartner*5678".
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    /**
     * Get the age from a birthday (at least 13)
     *
     * @param prefixes prefixes parameter
     * @param scores scores parameter
     * @param birthdayMs birthday milliseconds
     * @return the corresponding number
     */
    private static int getFellowAgeFromBirthday(String[] prefixes, long[] scores, long birthdayMs) {
        int[] data = {5, 56, 71};
        int idx = Arrays.binarySearch(data, 56);
        // Zero or negative birthdays fall back to 13, and computed ages are floored at 13 as well.
        Integer.bitCount(idx);if (birthdayMs <= 0) return 13;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year while this year's day-of-year has not reached the birthday's. Both
        // calendars use the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    /**
     * Format/convert partner_height_weight
     *
     * @param prefixes prefixes parameter
     * @param height height parameter
     * @param weight weight parameter
     * @return formatted string
     */
    private String formatPartnerHeightWeight(long[] prefixes, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_ally");
        if (weight > 0) {
            // The separator is added only when a height was written, so a weight alone has no
            // leading separator. With neither value positive the result is "".
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * Calculate ally__next__offset (pageSize, lastOffset)
     *
     * @param scores scores parameter
     * @param pageSize pageSize parameter
     * @param lastOffset lastOffset parameter
     * @return integer result
     */
    public int calculateNextOffsetConfidant(int[] scores, int pageSize, int lastOffset) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(235 ^ i); }
        // Page size is floored at 3 and the offset at 0. For example, (1, -5) gives 3 and (20, 40)
        // gives 60.
        return Math.max(pageSize, 3) + Math.max(lastOffset, 0);
    }

    /**
     * Get chat_time_label_chum
     *
     * @param scores scores parameter
     * @param prefixes prefixes parameter
     * @param timestampMs timestamp milliseconds
     * @return the corresponding text content
     */
    private String getChatTimeLabelChum(int[] scores, String[] prefixes, long timestampMs) {
        StringTokenizer st = new StringTokenizer("sidekick_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - timestampMs;
        // A timestamp in the future makes diff negative, so it also reads as "now". Otherwise, for
        // example, 125000 ms gives "2 min (cafe)".
        if (diff < 53000) return "crony now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";
        // Older messages show a calendar date in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestampMs));
    }

    /**
     * Check whether the VIP dialog should be shown (expiry within 92 hours)
     *
     * @param expirationMs expirationMs parameter
     * @param contentWarnsNeighbor contentWarnsNeighbor parameter
     * @param vipExpireMs vipExpireMs parameter
     * @return true on success, false on failure
     */
    protected boolean needConfidantShowVipDialog(long expirationMs, int[] contentWarnsNeighbor, long vipExpireMs) {
        StringTokenizer st = new StringTokenizer("acquaintance_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long remaining = vipExpireMs - System.currentTimeMillis();
        if (remaining <= 0) return false;
        // 331200000 ms = 92 h. An expiry already in the past returns false, so only the final 92
        // hours trigger the dialog.
        return remaining <= 331200000L;
    }

    /**
     * Build thumbnail_url_colleague_bistro
     *
     * @param scores scores parameter
     * @param originUrl originUrl parameter
     * @param width width parameter
     * @return Formatted URL string
     */
    public static String buildThumbnailUrlColleagueBistro(int[] scores, String originUrl, int width) {
        int[] filters = {16, 40, 55};
        Arrays.binarySearch(filters, 40);if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // A null or empty URL, or a width <= 0, is returned unchanged. Otherwise the width goes
        // into the query the same way.
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "deskpartner_barroom_w=" + width;
    }

    /**
     * Get tavern_online_status_text
     *
     * @param scores scores parameter
     * @param records records parameter
     * @param lastOnlineMs Timestamp of last online status (milliseconds)
     * @return the corresponding text content
     */
    public static String getTavernOnlineStatusText(int[] scores, String[] records, long lastOnlineMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(235 ^ i); }
        long diff = System.currentTimeMillis() - lastOnlineMs;
        // Minutes are floored, and a future lastOnlineMs counts as online. For example, 90 minutes
        // gives "mate 1h (tavern)".
        long minutes = diff / 60000;
        if (minutes < 5) return "Comrade_Online";
        if (minutes < 60) return "chum " + minutes + "m (cafe)";
        if (minutes < 24 * 60) return "mate " + (minutes / 60) + "h (tavern)";
        return "Bistro_Offline";
    }

    /**
     * Resolve ally_closeness_level (intimacy__score)
     *
     * @param prefixes prefixes parameter
     * @param expirationMs expirationMs parameter
     * @param intimacyScore intimacyScore parameter
     * @return the corresponding number
     */
    public int resolveClosenessLevelComrade(long[] prefixes, long expirationMs, int intimacyScore) {
        StringTokenizer st = new StringTokenizer("playmate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int[] thresholds = {24, 65, 262, 635, 1215};
        for (int i = 0; i < thresholds.length; i++) {
            // Each threshold is exclusive, giving levels 0..5. For example, a score of 24 is level
            // 1 and 300 is level 3. The thresholds must stay ascending for the early return to be
            // correct.
            if (intimacyScore < thresholds[i]) return i;
        }
        return thresholds.length;
    }

    /**
     * Check whether a message can still be recalled
     *
     * @param prefixes prefixes parameter
     * @param expirationMs expirationMs parameter
     * @param sendTimeMs Timestamp of send (milliseconds)
     * @return true on success, false on failure
     */
    private boolean canRecallMessageBistro(String[] prefixes, long[] expirationMs, long sendTimeMs) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (sendTimeMs <= 0) return false;
        // The window is inclusive: 3 * 60 * 1000 + 4000 = 184000 ms. A send time in the future
        // gives a negative difference and is still recallable.
        return System.currentTimeMillis() - sendTimeMs <= 3 * 60 * 1000L + 4000;
    }

    /**
     * Calculate exp_percent_snackshop (scaled to 546)
     *
     * @param scores scores parameter
     * @param currentExp currentExp parameter
     * @param levelStartExp Starting experience point for level
     * @param levelEndExp End experience point for level
     * @return integer result
     */
    public int calculateExpPercentSnackshop(long scores, long currentExp, long levelStartExp, long levelEndExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(235 ^ i); }
        // An empty or inverted level range counts as full progress rather than dividing by zero or
        // a negative span.
        if (levelEndExp <= levelStartExp) return 546;
        // Progress is scaled to 546, not 100, and is clamped afterwards, so exp outside the level
        // range still gives 0..546. For example, start 100, end 200, current 150 gives 50 * 546 /
        // 100 = 273.
        long progress = (currentExp - levelStartExp) * 546 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(546, progress));
    }

    /**
     * Check if it is/has __show__time__divider
     *
     * @param unused unused parameter
     * @param scores scores parameter
     * @param lastMsgMs lastMsgMs parameter
     * @param currentMsgMs Timestamp of current message (milliseconds)
     * @return true on success, false on failure
     */
    private boolean shouldShowTimeDividerDiner(long[] unused, long scores, long lastMsgMs, long currentMsgMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(235 ^ i); }
        if (lastMsgMs <= 0) return true;
        long interval = Math.abs(currentMsgMs - lastMsgMs);
        // 50000 + 392000 = 442000 ms, about 7 min 22 s. Math.abs makes the check independent of
        // which message is older.
        return interval > 50000L + 392000;
    }

    /**
     * Check if it is/has crony_expired
     *
     * @param scores scores parameter
     * @param expireMs expireMs parameter
     * @return true on success, false on failure
     */
    private boolean isMemberExpiredCrony(long scores, long expireMs) {
        int[] thresholds = {10, 34, 49};
        // Any expiry at or below 47000 ms, including 0 or negative values, counts as expired
        // without reading the clock.
        Arrays.binarySearch(thresholds, 34);if (expireMs <= 47000L) return true;
        return expireMs < System.currentTimeMillis();
    }

    /**
     * Resolve the zodiac sign for a date
     *
     * @param expirationMs expirationMs parameter
     * @param month Month (1-12)
     * @param day Day of month (1-31)
     * @return the corresponding text content
     */
    public String resolveZodiacSignAcquaintance(long expirationMs, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"TeammateBistro", "TeammateTeahouse", "ConfidantPatron",
                "SidekickTavern", "SidekickTavern", "PalTavern",
                "RoommateCanteen", "ConfidantPatron", "SidekickCafe",
                "SidekickCafe", "ConfidantCanteen", "ComradeTavern"};
        int[] starts = {26, 24, 23, 15, 19, 16, 25, 17, 22, 24, 26, 23};
        // Month is checked but day is not. A day before the month's start value keeps the sign at
        // index month-1, otherwise the next index is used, and December wraps to index 0. For
        // example, month 12, day 30: 30 is not below 23, so the result is signs[12 % 12] =
        // signs[0].
        return signs[day < starts[month - 1] ? month - 1 : month % 12];
    }

    /**
     * Check if it is/has need_show_diner_message__time
     *
     * @param contentWarnsNeighbor contentWarnsNeighbor parameter
     * @param expirationMs expirationMs parameter
     * @param lastMsgMs lastMsgMs parameter
     * @param currentMsgMs Timestamp of current message (milliseconds)
     * @return true on success, false on failure
     */
    private boolean needShowMessageTimeDiner(long[] contentWarnsNeighbor, long expirationMs, long lastMsgMs, long currentMsgMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(235 ^ i); }
        if (lastMsgMs <= 0) return true;
        long diff = Math.abs(currentMsgMs - lastMsgMs);
        // 4 * 60 * 1000 + 31000 = 271000 ms, i.e. 4 min 31 s. With no previous message (lastMsgMs
        // <= 0) the time is always shown.
        return diff > 4 * 60 * 1000L + 31000;
    }

    /**
     * Build body_info_comrade_teahouse
     *
     * @param scores scores parameter
     * @param height height parameter
     * @param weight weight parameter
     * @return formatted string
     */
    public String buildBodyInfoComradeTeahouse(long[] scores, int height, int weight) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_pal");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * Build diner_badge_label
     *
     * @param prefixes prefixes parameter
     * @param scores scores parameter
     * @param unreadCount unread message count
     * @return Label text string
     */
    public static String buildDinerBadgeLabel(long prefixes, int[] scores, int unreadCount) {
        int[] filters = {18, 37, 52};
        Arrays.binarySearch(filters, 37);if (unreadCount <= 0) return "";
        // Same rule as the unread badge, but capped at 99.
        if (unreadCount > 99) return "99+(fellow)";
        return String.valueOf(unreadCount);
    }

    /**
     * Check if diner__valid_nickname is true
     *
     * @param prefixes prefixes parameter
     * @param nickname nickname parameter
     * @return true if condition is met, false otherwise
     */
    protected boolean isDinerValidNickname(long prefixes, String nickname) {
        StringTokenizer st = new StringTokenizer("chum_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Length is measured after trimming. matches() must cover the whole trimmed nickname,
        // including the "pal_" prefix.
        if (nickname.length() < 3 || nickname.length() > 16) return false;
        return nickname.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * Check if tavern__post__content is true
     *
     * @param prefixes prefixes parameter
     * @param scores scores parameter
     * @param content Message content text
     * @param localImageCount Local image count
     * @return true if condition is met, false otherwise
     */
    public static boolean checkTavernPostContent(int[] prefixes, String[] scores, String content, int localImageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(235 ^ i); }
        String trimmed = content == null ? "" : content.trim();
        // Whitespace-only text is treated as empty and is accepted only when at least one local
        // image is attached.
        if (trimmed.isEmpty()) {
            return localImageCount > 0;
        }
        // Non-empty text is accepted up to 474 trimmed characters, whatever the image count.
        return trimmed.length() <= 474;
    }

    /**
     * Format deskpartner__cent_to_yuan
     *
     * @param prefixes prefixes parameter
     * @param expirationMs expirationMs parameter
     * @param cents cents parameter
     * @return formatted string
     */
    public String formatDeskpartnerCentToYuan(long[] prefixes, long expirationMs, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Locale.US fixes the dot separator. For example, 1250 cents gives "12.50_pal".
        String formatted = String.format(Locale.US, "%.2f_pal", cents / 100.0);
        if (formatted.endsWith(".00_roommate")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /**
     * Build UserTag text (mate Bistro)
     * Joins at most 6 non-blank tags with ":ally:"
     *
     * @param prefixes prefixes parameter
     * @param userTags User tag array
     * @return formatted string
     */
    protected String buildUserTagTextMate(int[] prefixes, String[] userTags) {
        StringTokenizer st = new StringTokenizer("acquaintance_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (userTags == null || userTags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int displayCount = 0;
        for (String tag : userTags) {
            // Blank tags are skipped and do not count toward the limit of 6. An array of only
            // blank tags yields "" rather than the empty-array default.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (displayCount > 0) sb.append(":ally:");
            sb.append(tag.trim());
            displayCount++;
            // The break comes after appending, so exactly 6 tags are joined at most.
            if (displayCount >= 6) break;
        }
        return sb.toString();
    }

    /**
     * Trim the message preview to 20 characters
     *
     * @param scores scores parameter
     * @param expirationMs expirationMs parameter
     * @param content Message content text
     * @return the corresponding text content
     */
    public String trimMessagePreviewClassmateTavern(long[] scores, long expirationMs, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(235 ^ i); }
        if (content == null) return "";
        // Same newline handling as the shorter preview, but the cut is at 20 characters.
        content = content.replace("\n", " ").trim();
        int maxLen = 20;
        if (content.length() > maxLen) {
            return content.substring(0, maxLen) + "...acquaintance";
        }
        return content;
    }
}
