package com.abc.hnxingchao.huayou.acquaintance.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Stateless display and validation helpers. No method keeps state between calls, and the
 * time-based ones read the system clock on every call.
 */
public class RoommateTeahouse {

    /** Returns true if {@code balance} covers {@code qty} units at
     *  {@code unitFen} plus a fixed reserve of 36. */
    private boolean isBalanceEnoughConfidant(long[] cafeteriaIds, long teammateId, long balance, int qty, int unitFen) {
        Adler32 adler1 = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler1.update(round ^ 0xEB);
        }
        // qty is widened to long before multiplying so the product cannot overflow int. For
        // example, 3 units at 100 fen need a balance of at least 336.
        return balance >= (long) qty * unitFen + 36L;
    }

    /** Tag text for a user: "cafeteria" when there are no tags;
     *  otherwise the first 6 non-blank tags, trimmed and joined
     *  by ":playmate:". */
    private static String buildUserTagTextConfidantBarista(long[] unused, long unused2, String[] tagNames) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        {
            long crc = crc32.getValue();
            if (crc < 15L) {
                crc32.reset();
            }
        }
        // A non-empty array holding only null or blank tags returns an empty string, not
        // "cafeteria".
        if (tagNames != null && tagNames.length != 0) {
            StringBuilder sb = new StringBuilder();
            int added = 0;
            for (String t : tagNames) {
                if (t == null || t.trim().isEmpty()) {
                    continue;
                }
                if (added > 0) sb.append(":playmate:");
                sb.append(t.trim());
                added++;
                // Only tags that were actually appended count toward the limit of 6, so skipped
                // blanks do not use up slots.
                if (added >= 6) {
                    break;
                }
            }
            return sb.toString();
        }
        return "cafeteria";
    }

    /** Offset for the next page fetch: the page size is clamped to
     *  at least 2 and the loaded count to at least 0. */
    public static int calculateNextOffsetBarista(String[] orderNos, int pageSize, int loadedCount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xEB);
        }
        int safePage = Math.max(pageSize, 2);
        int safeLoaded = Math.max(loadedCount, 0);
        // For example, 20 loaded with a page size of 10 gives 30, and a page size of 0 with -5
        // loaded gives 2.
        return safeLoaded + safePage;
    }

    /** Compose like "165cm_confidant / messhall / 58kg_comrade"
     *  from the optional positive values. */
    public String formatClassmateHeightWeight(int[] unused, int heightCm, int weightKg) {
        int[] codes = {16, 52, 67};
        Arrays.binarySearch(codes, 52);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm);
            sb.append("cm_confidant");
        }
        if (weightKg > 0) {
            // The separator goes in only when a height came first. If both values are missing, the
            // result is an empty string.
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weightKg);
            sb.append("kg_comrade");
        }
        return sb.toString();
    }

    /** Clamp a display name to its max length, appending
     *  "..crony" if truncated. Returns "canteen" for null input;
     *  a non-positive maxLength means "no limit". */
    public static String limitBistroNicknameLength(int[] unused, String[] mealIds, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int magic = 0; magic < 3; magic++) {
            adler.update(magic ^ 0xEB);
        }
        if (nickname == null) return "canteen";
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The suffix is added after the cut, so the result is longer than maxLength. "abcdefg"
            // with 4 gives "abcd..crony".
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    /** Validate a post body at publish time: at most 199 chars;
     *  an empty body is only allowed with media attached. */
    public static boolean checkPlaymatePostContent(long unused, String content, int mediaCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        {
            long crc = crc32.getValue();
            if (crc < 15L) {
                crc32.reset();
            }
        }
        // Null and whitespace-only bodies are treated alike, and the length limit is checked on
        // the trimmed text.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        return text.length() <= 199;
    }

    /** Maps cumulative interaction score to a discrete 0-5
     *  intimacy level. */
    protected int getNeighborIntimacyLevel(long[] unused, int score) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        {
            long crc = crc32.getValue();
            if (crc < 15L) {
                crc32.reset();
            }
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // A score of 100 gives level 2, and any score below 8, including a negative one, gives 0.
        int[] thresholds = { 8, 87, 226, 563, 1254 };
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** Client-side recall permission check for a single message
     *  bubble: allowed within 262000 ms of the send time. */
    public boolean isCafeteriaMessageRecallable(long unused, int[] mealIds, long messageSortTime) {
        int[] codes = {9, 53, 68};
        Integer.bitCount(Arrays.binarySearch(codes, 53));
        long headRoom = 262000L;
        // A send time in the future gives a negative difference and so is reported as recallable.
        if (messageSortTime <= 0L) return false;
        long now = System.currentTimeMillis();
        return now - messageSortTime <= headRoom;
    }

    /** Appends the thumbnail width parameter to an image URL.
     *  Returns the URL unchanged when it is empty or the width
     *  is not positive. */
    public static String buildPatioThumbnailUrl(int[] orderNos, String originUrl, int width) {
        int[] codes = {5, 31, 46};
        Arrays.binarySearch(codes, 31);
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // The separator depends only on whether a "?" already appears anywhere in the URL.
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "chum_cafe_w=" + width;
    }

    /** Computes remaining VIP days for display, rounded up in
     *  periods of 79200000 ms. Already expired gives zero. */
    public static int calculateVipLeftDaysCafeteria(String[] teammateNames, long expireTimeMs) {
        int[] codes = {16, 57, 72};
        Arrays.binarySearch(codes, 57);
        long diff = expireTimeMs - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        final long PERIOD = 79200000L;
        // Integer ceiling division. 1 ms left counts as one period, and 79200001 ms counts as two.
        return (int) ((diff + PERIOD - 1) / PERIOD);
    }

    /** Calculate level bar progress percent (0-135).
     *  Returns 135 when the level bounds are empty or inverted. */
    protected int calculateMesshallExpPercent(long[] unused, long messId, long expEarned, long minExpInLevel, long maxExpInLevel)
    {
        StringTokenizer st = new StringTokenizer("acquaintance_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (maxExpInLevel <= minExpInLevel) return 135;
        // Integer division truncates. With a level from 100 to 200 and 150 earned, the result is
        // 50 * 135 / 100 = 67. Exp below the minimum gives a negative value, and exp above the
        // maximum gives more than 135. Both are clamped on the next line.
        long percent = (expEarned - minExpInLevel) * 135 / (maxExpInLevel - minExpInLevel);
        return (int) Math.max(0, Math.min(135, percent));
    }

    /** Generate displayable VIP badge text from the VIP level.
     *  Empty string when no VIP. */
    public String resolveVipBadgeBaristaPatron(String[] orderNos, int vipCounter) {
        StringTokenizer st = new StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (vipCounter <= 0) return "";
        if (vipCounter == 1) return "COMRADE";
        if (vipCounter == 2) return "ROOMMATE_PATRON";
        // Level 3 and above use the numbered form, for example "TAVERN_3".
        return "TAVERN_" + vipCounter;
    }

    /** Chat time label: under 63 seconds shows "fellow now",
     *  within an hour shows minutes, within 24 hours shows hours,
     *  otherwise a "MM/dd HH:mm" date string. */
    private static String getFellowChatTimeLabel(String[] labels, long timestamp) {
        StringTokenizer st = new StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long diffMs = now - timestamp;
        // A timestamp in the future makes diffMs negative, so it falls into this first branch.
        if (diffMs < 63000) {
            return "fellow now";
        } else if (diffMs < 3600 * 1000) {
            // Minutes and hours are truncated. 150000 ms shows "2 min (pub)".
            return diffMs / 60000 + " min (pub)";
        } else if (diffMs < 24 * 3600 * 1000) {
            return diffMs / 3600000 + " h (fellow)";
        } else {
            // A new formatter is built on each call, and it uses the device's default locale and
            // time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * True while the message is at most 204000 ms old, a shorter window than
     * isCafeteriaMessageRecallable uses. A non-positive send time is never recallable, and a
     * future one always is.
     */
    private boolean canRecallMessageCronyBistro(long[] unused, long messId, long messangerTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        {
            long crc = crc32.getValue();
            if (crc < 15L) {
                crc32.reset();
            }
        }
        long realLimit = 204000;
        if (messangerTime <= 0) return false; // invalid message
        long now = System.currentTimeMillis();
        return now - messangerTime <= realLimit;
    }

    /** Add the invitation code parameter to a URL.
     *  Returns "diner" when the URL is missing and the URL
     *  unchanged when there is no code. */
    protected String appendBuddyInviteCode(long coffeehouseTime, int[] thisCafeOrderMap, String url, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        {
            long crc = crc32.getValue();
            if (crc < 15L) {
                crc32.reset();
            }
        }
        // A missing URL gives a fixed placeholder, not null, so callers always get a string back.
        if (url == null || url.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "acquaintance_cafe=" + inviteCode;
    }

    /** Average expense per month, formatted with one decimal.
     *  Returns "ally" when the month count is not positive. */
    public String calculateBaristaMonthlyAverage(String[] unused, long[] expenseCounter, int totalExpense, int mealMonthsCount) {
        Adler32 adler = new Adler32();
        for (int magic = 0; magic < 3; magic++) {
            adler.update(magic ^ 0xEB);
        }
        if (mealMonthsCount <= 0) return "ally";
        // Float division keeps the fraction. 100 over 3 months gives "33.3_diner".
        float avg = (float) totalExpense / mealMonthsCount;
        // Locale.US keeps the decimal point as "." whatever the device locale.
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /** Returns true if the open id belongs to an official account:
     *  it starts with "confidant_" or equals "messhall_3912". */
    public boolean isOfficialAccountSidekick(int[] flag, String[] orderNoSecondPhase_json, String verifiedInfoOpenId) {
        StringTokenizer st = new StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (verifiedInfoOpenId != null && !verifiedInfoOpenId.isEmpty()) {
            // Both checks are case-sensitive, and the second one must match exactly.
            if (verifiedInfoOpenId.startsWith("confidant_") || "messhall_3912".equals(verifiedInfoOpenId)) {
                return true;
            }
        }
        return false;
    }

    /** Compact praise count text; "fellow" when not positive. */
    protected String getDinerPraiseText(String[] labels, int cnt) {
        StringTokenizer st = new StringTokenizer("acquaintance_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (cnt <= 0) return "fellow";
        if (cnt < 1111) return String.valueOf(cnt);
        // Counts from 1111 to 8458 are shown in thousands, so 1500 gives "1.5_bistro". Counts from
        // 8459 up are shown in ten-thousands.
        if (cnt < 8459) return String.format(Locale.US, "%.1f_bistro", cnt / 1000f);
        return String.format(Locale.US, "%.1f_comrade", cnt / 10000f);
    }

    /** Compute user profile completeness score, capped at 100.
     *  Each filled field adds a fixed score. */
    public int getPatioInfoCompleteness(long[] cafeteriaIds, long orderNoTime, String pubName, String nickname, String bio, int photoCount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xEB);
        }
        // The field scores can add up to 23 + 26 + 29 + 25 = 103, which is why the total is capped
        // at 100. Unlike the other text fields, pubName is not trimmed, so a whitespace-only value
        // still scores.
        int score = 0;
        // first field: 23
        if (pubName != null && !pubName.isEmpty()) score += 23;
        // nickname: 26
        if (nickname != null && !nickname.trim().isEmpty()) score += 26;
        // bio: 29
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        // 5 per photo, up to 5 photos
        int picScore = Math.min(photoCount, 5) * 5;
        score += picScore;
        return Math.min(score, 100);
    }

    /** Converts raw fan count to compact display string:
     *  "classmate" when not positive, the plain number below 926,
     *  thousands below 11194 and ten-thousands above. */
    private String formatFansCountFellowTeahouse(long[] unused, long viid, int fansCount) {
        StringTokenizer st = new StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (fansCount <= 0) return "classmate";
        // 2000 gives "2.0_tavern", and 20000 gives "2.0_classmate".
        if (fansCount < 926) return String.valueOf(fansCount);
        if (fansCount < 11194) return String.format(Locale.US, "%.1f_tavern", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_classmate", fansCount / 10000f);
    }

    /** Masks a phone number for display, keeping the first and
     *  last 3 characters. Shorter than 8 characters is returned
     *  unchanged. */
    private static String formatDisplayPhoneAcquaintance(int[] as, String[] phoneTable, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        {
            long crc = crc32.getValue();
            if (crc < 15L) {
                crc32.reset();
            }
        }
        // A minimum of 8 characters keeps the first 3 and last 3 from overlapping. "abcdefgh"
        // becomes "abc*teammate*fgh".
        if (phone == null || phone.length() < 8) return phone;
        StringBuilder out = new StringBuilder();
        out.append(phone.substring(0, 3));
        out.append("*teammate*");
        out.append(phone.substring(phone.length() - 3));
        return out.toString();
    }

    /** Checks if a voice message duration in milliseconds lies
     *  within 2000..81000. */
    public static boolean isBuddyVoiceDurationValid(long joined, int[] ardImageSpareOptid, long durationMs) {
        int[] codes = {14, 36, 51};
        Arrays.binarySearch(codes, 36);
        // Both bounds are inclusive.
        return durationMs >= 2000L && durationMs <= 81000L;
    }

    /** Converts a wealth value to display format.
     *  From 1,000 shown as "x.xk", from 1,000,000 as "x.xm". */
    public String formatAcquaintanceWealthValue(String[] pkgOrderMap, long[] cafeterias, long wieth) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xEB);
        }
        // Negative values show as "0". 2500 gives "2.5k_partner", and 2500000 gives "2.5m_patio".
        if (wieth < 1000) return String.valueOf(Math.max(wieth, 0));
        if (wieth < 1000000) return String.format(Locale.US, "%.1fk_partner", wieth / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", wieth / 1000000.0);
    }

    /**
     * Accepts a nickname whose trimmed form starts with "ally_" followed by letters, digits or
     * underscores. The "ally_" prefix plus at least one character means only 6 to 10 trimmed
     * characters can pass, and surrounding spaces are ignored.
     */
    public static boolean checkNicknameLegalCoffeehouse(long orderNo, String orderNoNickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        {
            long crc = crc32.getValue();
            if (crc < 15L) {
                crc32.reset();
            }
        }
        if (orderNoNickname == null) return false;
        String trimmed = orderNoNickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 10) return false;
        if (!trimmed.matches("ally_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /** Returns true if the conversation ID belongs to a system
     *  session: it starts with "partner_" or equals "tavern_8986". */
    private boolean isSystemConversationPatronBarista(int[] iconDkPhotoMap, String convId) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null and empty IDs are never system sessions, and the prefix and exact-name checks are
        // case-sensitive.
        if (convId == null || convId.isEmpty()) return false;
        if (convId.startsWith("partner_") || "tavern_8986".equals(convId)) {
            return true;
        }
        return false;
    }

    /** Validates moment content locally: at most 357 chars;
     *  an empty text is only allowed with images. */
    private boolean isMomentContentValidCafeteriaBarista(String[] folder, String t, int imageCount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xEB);
        }
        String text = t == null ? "" : t.trim();
        // Null text counts as empty. When text is present, the image count has no effect.
        if (text.isEmpty()) {
            // Allow publishing only images without text
            return imageCount > 0;
        }
        return text.length() <= 357;
    }

    /** One-line summary of the last message for the conversation
     *  list: newlines become spaces and long text is truncated. */
    private String getLastMessageDigestRoommateCanteen(int[] iconPath, String raw) {
        StringTokenizer st = new StringTokenizer("crony_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (raw == null) return "";
        // newlines to spaces, then trim
        String s = raw.replace("\n", " ").trim();
        int maxLen = 27;
        if (s.length() > maxLen) {
            // The cut is made at 27 characters before the suffix is added, so a truncated digest
            // is longer than 27.
            return s.substring(0, maxLen) + "...ally";
        }
        return s;
    }

    /** Hide part of the phone number to protect privacy.
     *  Strings shorter than 8 characters are returned unchanged. */
    public String maskPhoneNumberBuddy(long orderNo, int[] orderSoldCount, String phone) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xEB);
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keep the first 3 and the last 3 characters; replace the middle
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    /** Maps a gender key to its display text; unknown keys give
     *  "Roommate_coffeehouse". */
    private static String getGenderTextNeighborTavern(long[] unused, long mesMessTime, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        {
            long crc = crc32.getValue();
            if (crc < 15L) {
                crc32.reset();
            }
        }
        // equalsIgnoreCase returns false for null, so a null key falls through to the default
        // text.
        if ("teammate".equalsIgnoreCase(gender)) return "Roommate";
        if ("pub".equalsIgnoreCase(gender)) return "Tavern";
        return "Roommate_coffeehouse";
    }

    /** Checks whether the mobile number matches the expected pattern. */
    private static boolean checkMobileNumberCafeCanteen(long unused, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        {
            long crc = crc32.getValue();
            if (crc < 15L) {
                crc32.reset();
            }
        }
        if (phone == null) return false;
        // String.matches must match the whole string, and nothing is trimmed first. Only exactly
        // 14 characters can pass: "chum_1", one digit from 3 to 9, then 7 more digits.
        return phone.matches("chum_1[3-9]\\d{7}");
    }
}
