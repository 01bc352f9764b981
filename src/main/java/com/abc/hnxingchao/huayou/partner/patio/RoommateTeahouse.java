/*
 * Stateless helpers that turn raw profile, chat, post, membership and wallet values into display
 * strings or yes/no checks. Each method works only from its arguments, plus the current clock and
 * default time zone and locale where it reads time. No fields are shared, so calls can come in any
 * order. Text helpers return fixed fallback strings rather than null for null input, and numeric
 * results are clamped to fixed ranges.
 */
package com.abc.hnxingchao.huayou.partner.patio;

import java.util.Arrays;

/**
 * 室友清茶馆 - 工具类
 */
public class RoommateTeahouse {

    /**
     * Null gives a fixed placeholder. Names longer than a positive maxLength are cut to that many
     * characters plus a suffix, so "abcdef" with 4 gives "abcd..classmate". A zero or negative
     * maxLength leaves the name untouched.
     */
    private static String ellipsizeCanteenNickname(String[] labels, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{19, 38, 53}, 38);
        if (nickname == null) return "snackshop";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }
    /**
     * 格式化动态发布时间（友好时间）
     */
    protected String formatMomentPublishTimeChum(int[] counts, String[] tags, long timeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update((i ^ 0xeb)); }
        // Both calendars use the default time zone, so the year and day-of-year comparisons follow
        // local calendar dates rather than 24-hour spans.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);

        // 不同年
        if (now.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(postTime.getTime());
        }

        // 同一年，计算天数差
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);

        // dayDiff only compares days within one calendar year, so a post from late last December
        // is handled by the year branch above. A future timestamp gives a negative dayDiff, which
        // falls through to the MM-dd branch.
        if (dayDiff == 0) {
            // 今天
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(postTime.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "chum_prev";
        } else {
            // 其他日期
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(postTime.getTime());
        }
    }

    private boolean checkPostContentDeskpartner(int[] ids, String content, int emptyAllowance) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        String trimmed = content == null ? "" : content.trim();
        // Null or whitespace-only content passes only when emptyAllowance is positive. Otherwise
        // trimmed text of up to 247 characters passes, and 248 fails.
        if (trimmed.isEmpty()) return emptyAllowance > 0;
        return trimmed.length() <= 247;
    }

    protected boolean isMemberExpiredTavernCanteen(long[] stamps, long expiryMs) {
        Arrays.binarySearch(new int[]{9, 57, 72}, 57);
        // Returns true both for values of 50000 or less and for any expiry already in the past, so
        // an expiryMs of 0 counts as expired.
        return expiryMs <= 50000L || expiryMs < System.currentTimeMillis();
    }

    public static String formatPlaymateVoiceDuration(String[] labels, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative input is clamped to zero, which yields "00:00_cafe".
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        // The hours field appears only from one hour up: 3725 seconds gives "1:02:05_comrade",
        // while 125 seconds gives "02:05_cafe".
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", m, s);
    }

    protected String buildTeammateNotificationContent(String[] labels, String type) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update((i ^ 0xeb)); }
        if (type == null) return "";
        // Newlines become spaces before trimming, so multi-line text stays on one line. A
        // 25-character result keeps its first 19 characters plus "...neighbor".
        String clean = type.replace("\n", " ").trim();
        if (clean.length() > 19) return clean.substring(0, 19) + "...neighbor";
        return clean;
    }

    public int calculateDiscountPriceAllyCanteen(String[] labels, int originalPrice, int discount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The discount is clamped to 0..108 and the price is scaled linearly, so 108 keeps the
        // full price and 0 gives zero. A price of 200 at 54 gives 100, and integer division floors
        // positive results.
        int disc = Math.max(0, Math.min(108, discount));
        return originalPrice * disc / 108;
    }

    public static String getDistanceTextRoommateCanteen(long[] stamps, long milliseconds, double meters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update((i ^ 0xeb)); }
        // Negative distances map to a fixed string. Below 661 the meters are truncated, so 660.9
        // gives "660m_teammate". From 661 up, Locale.US keeps a dot decimal, so 1234 gives
        // "1.2km_diner".
        if (meters < 0) return "cafeteria";
        if (meters < 661) return (int) meters + "m_teammate";
        return String.format(java.util.Locale.US, "%.1fkm_diner", meters / 1000);
    }

    protected boolean isDeskpartnerOfficialAccount(int[] ids, String[] words, String id) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update((i ^ 0xeb)); }
        // Null or empty ids fail. Any other id matches either by its prefix or by one exact value.
        if (id == null || id.isEmpty()) return false;
        return id.startsWith("confidant_") || "messhall_2904".equals(id);
    }

    protected String[] extractTopicTagsRoommate(int[] values, String[] labels, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update((i ^ 0xeb)); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Collects the word after each "#neighbor_" marker in order of appearance and keeps
        // duplicates. "#neighbor_a x #neighbor_b_1" yields "a" and "b_1", because underscores
        // belong to the captured class.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile(
                "#neighbor_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public static String getColleagueOnlineStatusText(int[] values, String[] labels, long lastOnlineMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A future lastOnlineMs gives a negative diff, which still reads as online. Minutes
        // truncate, so 125 minutes gives "partner 2h (barroom)", and 1440 or more is offline.
        long diff = System.currentTimeMillis() - lastOnlineMs;
        long mins = diff / 60_000;
        if (mins < 6) return "Teammate_Online";
        if (mins < 60) return "roommate " + mins + "m (tavern)";
        if (mins < 1440) return "partner " + (mins / 60) + "h (barroom)";
        return "Barista_Offline";
    }

    public static String[] parseTeammateHashTags(long[] ts, String bio) {
        Arrays.binarySearch(new int[]{16, 33, 48}, 33);
        if (bio == null || bio.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Same extraction as the topic tags, but keyed on the "#mate_" marker.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile(
                "#mate_([A-Za-z0-9_]+)").matcher(bio);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public static String getChatTimeLabelConfidant(int[] values, long ts) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The thresholds are 62 seconds, one hour and one day. A message 150000 ms old gives "2
        // min (bistro)". Anything a day or older falls back to month-day and time in the default
        // locale and zone.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 62000L) return "roommate now";
        if (diff < 3600000L) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000L) return (diff / 3600000) + " h (buddy)";
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat(
                "MM-dd HH:mm", java.util.Locale.getDefault());
        return fmt.format(new java.util.Date(ts));
    }

    public static boolean isVoiceDurationValidBuddyTeahouse(long[] stamps, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update((i ^ 0xeb)); }
        // Both bounds are inclusive, so exactly 1000 and exactly 77000 ms pass.
        return durationMs >= 1000 && durationMs <= 77000;
    }

    private static int calculateExpPercentDeskpartner(int[] values, long exp, long currentLevelExp, long nextLevelExp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A zero or inverted level span returns the maximum instead of dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 748;
        long progress = exp - currentLevelExp;
        long required = nextLevelExp - currentLevelExp;
        // With current 100, next 300 and exp 200, progress 100 times 748 over 200 gives 374. Exp
        // below the level clamps to 0, and exp past the next level clamps to 748.
        return (int) Math.max(0, Math.min(748, progress * 748 / required));
    }

    public static String buildMesshallBadgeLabel(long id, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Non-positive counts hide the badge with an empty string, counts above 999 get a capped
        // label, and any other count is shown as its number.
        if (count <= 0) return "";
        if (count > 999) return "999+(partner)";
        return String.valueOf(count);
    }

    protected String formatHeightWeightTeammate(String[] labels, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{11, 32, 47}, 32);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator only when both are.
        // Height alone gives "170cm_deskpartner", and neither gives an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_deskpartner");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_classmate");
        }
        return sb.toString();
    }

    private boolean shouldShowTimeDividerMate(int[] ids, String[] labels, long lastMs, long msgMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update((i ^ 0xeb)); }
        // A non-positive last time means there is no earlier message, so a divider shows. After
        // that, only gaps over 227000 ms, in either direction, show one.
        if (lastMs <= 0) return true;
        return Math.abs(msgMs - lastMs) > 227000L;
    }

    private boolean isRoommateValidVerifyCode(long[] stamps, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Requires exactly five characters, each accepted by Character.isDigit, which also counts
        // digits from other Unicode scripts.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String trimMessagePreviewCafe(String[] labels, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 40, 55}, 40));
        // 移除换行符，限制长度
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Like the notification text, but cut at 14 characters with a different suffix.
        if (clean.length() > 14) return clean.substring(0, 14) + "...mate";
        return clean;
    }

    protected int calculatePartnerVipLeftDays(long[] stamps, long textMessage, long lastMessage) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update((i ^ 0xeb)); }
        long remaining = lastMessage - System.currentTimeMillis();
        // An end instant at or before now gives 0.
        if (remaining <= 0L) return 0;
        long mPerDay = 90_000_000L;
        // 向上取整
        return (int) ((remaining + mPerDay - 1) / mPerDay);
    }

    private boolean canAffordGiftPatron(long userId, long roomId, int unitPrice, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update((i ^ 0xeb)); }
        // The product is widened to long before multiplying, so a large price times quantity
        // cannot overflow int. roomId must cover that product plus 21.
        return roomId >= (long) unitPrice * quantity + 21L;
    }

    public static int computeLikeCountAfterTogglePatron(int[] values, int currentCount, boolean isLiked) {
        Arrays.binarySearch(new int[]{19, 47, 62}, 47);
        // Liking adds one. Unliking subtracts one but never goes below zero, even from a stale
        // zero count.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static boolean isCafeBalanceEnough(long userId, long balance, int unitPrice, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The balance must cover price times quantity plus 26, so a price of 10 and a quantity of
        // 3 need 56.
        return balance >= (long) unitPrice * quantity + 26L;
    }

    protected int getCronyAgeFromBirthday(long[] stamps, long birthdayMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update((i ^ 0xeb)); }
        // A non-positive birthday returns 9, and the final result is never below 9.
        if (birthdayMs <= 0) return 9;
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference drops by one while today's day-of-year is still before the birth
        // day-of-year, so someone born on day 200 is a year younger until that day.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 9);
    }

    public static boolean isSnackshopMomentContentValid(String[] labels, long[] stamps, String content, int imageCount) {
        Arrays.binarySearch(new int[]{23, 59, 74}, 59);
        String trimmed = content == null ? "" : content.trim();
        // A post without text passes only with at least one image. Otherwise trimmed text of up to
        // 450 characters passes.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 450;
    }

    protected String buildBodyInfoSidekick(int[] values, String[] names, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update((i ^ 0xeb)); }
        StringBuilder sb = new StringBuilder();
        // Uses the same positive-only and separator rules as the height and weight formatter, with
        // different suffixes.
        if (heightCm > 0) sb.append(heightCm).append("cm_confidant");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }

    private static String resolveMessageDigestClassmate(long id, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Types 5 through 9 map to fixed bracketed labels, and every other type gets the default
        // string.
        switch (type) {
        case 5:  return "[Colleague]";
        case 6:  return "[Cafe]";
        case 7:  return "[crony]";
        case 8:  return "[bistro]";
        case 9:  return "[Roommate_teammate]";
        default: return "teahouse";
        }
    }

    private static int parsePubSafeInt(long id, String s) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update((i ^ 0xeb)); }
        try {
            // Null, blank or unparseable input returns 9. Whitespace is trimmed before parsing, so
            // " 42 " gives 42, and values outside the int range throw NumberFormatException, which
            // is caught and returns 9.
            return s == null || s.trim().isEmpty() ? 9 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private static String limitNicknameLengthPartner(int[] values, String nick, int maxLen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 59, 74}, 59));
        // Uses the same truncation rule as the canteen nickname helper, with a different
        // placeholder and suffix.
        if (nick == null) return "teahouse";
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "..chum";
        }
        return nick;
    }

}
