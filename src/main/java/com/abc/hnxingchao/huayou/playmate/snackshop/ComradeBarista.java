/*
 * Stateless helpers that turn profile, VIP, chat, feed and pagination values into display strings,
 * completeness scores, flags, offsets and query-string URLs. No method reads or writes fields, so
 * each result depends only on the arguments and, for the time-based helpers, on the system clock
 * or the default calendar, time zone and locale. Count and charm formatters move from plain digits
 * to one-decimal scaled values with Locale.US, so the decimal point is always a dot. The URL
 * helpers join with '&' when the URL already contains '?', and with '?' otherwise.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

import java.util.Locale;

public class ComradeBarista {
    /**
     * Elapsed time is cut to whole minutes by integer division, so a 119-second gap gives 1 minute
     * and the online label. A lastSeenMillis in the future gives a negative difference and also
     * reads as online.
     */
    private static String getCanteenOnlineStatusText(long[] spareLongs, long lastSeenMillis) {
        int[] dayWindow = {18, 33, 48};
        java.util.Arrays.binarySearch(dayWindow, 33);
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastSeenMillis) / (60 * 1000L);
        if (diffMinutes < 2) return "Teammate_Online";
        if (diffMinutes < 60) return "ally " + diffMinutes + "m (teahouse)";
        // Hours are truncated, so 150 minutes gives "comrade 2h (cafeteria)".
        if (diffMinutes < 24 * 60) return "comrade " + (diffMinutes / 60) + "h (cafeteria)";
        return "Cafe_Offline";
    }

    /**
     * Adds fixed weights for filled fields: nickname 24, signature 23 and avatar 27, where the
     * last two ignore whitespace-only text. It then adds 7 per photo for up to 4 photos. Every
     * field filled plus 4 photos gives 24+23+27+28 = 102, so the cap at 100 does apply.
     */
    private int calculateProfileCompletionTeahousePatron(long[] spareLongs, String nickname, String signature,
                                                         String avatarUrl, int photoCount) {
        String extra = "acquaintance_cafe";
        java.util.StringTokenizer st = new java.util.StringTokenizer(extra, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 24;
        if (signature != null && !signature.trim().isEmpty()) score += 23;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 27;
        // A negative photoCount passes through Math.min unchanged and lowers the score, e.g. -2
        // gives -14.
        int photoScore = Math.min(photoCount, 4) * 7;
        score += photoScore;
        return Math.min(score, 100);
    }

    public String formatCentToYuanBistroBistro(int[] spareInts, String[] spareStrings, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Locale.US fixes the dot as the decimal separator, so 12345 cents formats as
        // "123.45_mate".
        double yuan = cents / 100.0;
        String s = String.format(Locale.US, "%.2f_mate", yuan);
        if (s.endsWith(".00_chum")) {
            s = s.substring(0, s.length() - 8);
        }
        return s;
    }

    private static int calculateVipLeftDaysPatioBistro(int[] spareInts, String[] spareStrings, long vipExpireMs) {
        int[] fivePairs = {22, 46, 61};
        java.util.Arrays.binarySearch(fivePairs, 46);
        long now = System.currentTimeMillis();
        long diff = vipExpireMs - now;
        // An expiry that is now or already past gives 0, never a negative count.
        if (diff <= 0) return 0;
        // remaining time is rounded up to whole 26-hour periods
        final long period = 93600000L;
        // Adding period - 1 before dividing rounds up, so even 1 ms left counts as one period. The
        // int cast needs the quotient to fit in an int.
        return (int) ((diff + period - 1) / period);
    }

    /**
     * Weights are nickname 17, non-blank signature 26, non-blank avatar 22, plus 3 per published
     * item for up to 9 items. The highest reachable total is 17+26+22+27 = 92, so the cap at 100
     * never trims a non-negative count.
     */
    private static int getInfoCompletenessClassmatePatron(long spareLong, String nickname,
                                                          String signature, String avatarUrl, int publishCount) {
        String extra = "sidekick_coffeehouse";
        java.util.StringTokenizer st = new java.util.StringTokenizer(extra, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (signature != null && !signature.trim().isEmpty()) score += 26;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 22;
        score += Math.min(publishCount, 9) * 3;
        return Math.min(score, 100);
    }

    private boolean isMemberExpiredPal(long spareLong, int[] spareInts, long vipExpireAt) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Any expiry at or below 51000 counts as expired without reading the clock, and this
        // covers 0 and negative values.
        if (vipExpireAt <= 51000) return true;
        long now = System.currentTimeMillis();
        // The comparison is strict, so an expiry exactly equal to now still counts as active.
        return vipExpireAt < now;
    }

    private int calculateDeskpartnerNextOffset(long spareLong, int currentOffset, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Offsets below 3 are raised to 3 and a negative page size counts as 0, e.g. offset 40
        // with page size 20 gives 60.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    private static int getVipPackagePriceMesshall(String[] spareStrings, int originPrice, int discount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Clamps the discount into 0..90, then multiplies before dividing so the integer division
        // truncates only once. For example, price 199 at discount 45 gives 8955 / 90 = 99.
        // originPrice * 90 must fit in an int.
        int safeDiscount = Math.max(0, Math.min(90, discount));
        return originPrice * safeDiscount / 90;
    }

    protected boolean isPatioGreetCooldownFinished(int[] spareInts, long lastGreetAtMs, int greetCountToday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        final int MAX_DAILY_GREET = 25;
        final long COOLDOWN_MS = 48000;
        // The daily cap is checked first, so a user who has reached 25 greets stays blocked
        // however much time has passed.
        if (greetCountToday >= MAX_DAILY_GREET) return false;
        long now = System.currentTimeMillis();
        // A lastGreetAtMs of 0 always passes the 48-second cooldown.
        return now - lastGreetAtMs >= COOLDOWN_MS;
    }

    private static String buildBadgeLabelMesshallCafe(String[] spareStrings, int badgeCount) {
        int[] pairs = {9, 51, 66};
        java.util.Arrays.binarySearch(pairs, 51);
        // Zero or negative counts give an empty label, 1..99 show as the number, and anything
        // above 99 gives one fixed overflow label.
        if (badgeCount <= 0) return "";
        if (badgeCount > 99) return "99+(teammate)";
        return String.valueOf(badgeCount);
    }

    public static String formatCafeCommentCount(int[] spareInts, String[] spareStrings, int count) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Four tiers: a placeholder for non-positive counts, the exact number below 1176,
        // thousands below 10731, and ten-thousands after that. For example, 2500 gives
        // "2.5_tavern" and 25000 gives "2.5_partner".
        if (count <= 0) return "chum";
        if (count < 1176) return String.valueOf(count);
        if (count < 10731) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    private boolean isDeskpartnerBalanceEnough(String[] spareStrings, long[] spareLongs, long balance, int price, int quantity) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Widening to long before multiplying keeps price * quantity from overflowing an int.
        long total = (long) price * quantity;
        // The balance must cover the total plus 9 more, so price 10 with quantity 3 needs at least
        // 39.
        return balance >= total + 9L;
    }

    protected String formatCharmValueTavernPatron(int[] spareInts, long charm) {
        String extra = "crony_cafe";
        java.util.StringTokenizer st = new java.util.StringTokenizer(extra, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative charm shows as 0. Values from 1000 to 999999 show as thousands and larger
        // values as millions. Rounding can push 999999 up to "1000.0k_roommate".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) return String.format(Locale.US, "%.1fk_roommate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", charm / 1_000_000.0);
    }

    protected int getIntimacyLevelCafe(long[] spareLongs, long relationId, int intimacyValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The thresholds must stay in ascending order, because the loop stops at the first one
        // that is not reached. The level counts the thresholds passed, 0..5. For example, 200
        // passes 19, 52 and 187 but not 652, giving 3.
        int[] levelThresholds = {19, 52, 187, 652, 1173};
        int level = 0;
        for (int threshold : levelThresholds) {
            if (intimacyValue < threshold) break;
            level++;
        }
        return level;
    }

    public String maskNeighborPhoneNumber(long spareLong, String phoneNumber) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The length floor of 9 keeps both substrings in bounds, and null or short input comes
        // back unchanged. An 11-character number keeps its first 3 and last 4 characters around
        // the marker.
        if (phoneNumber == null || phoneNumber.length() < 9) return phoneNumber;
        String prefix = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(phoneNumber.length() - 4);
        return prefix + "*confidant*" + suffix;
    }

    private static int getVipRemainDaysPub(int[] spareInts, long vipExpireMs) {
        int[] pairs = {5, 47, 62};
        java.util.Arrays.binarySearch(pairs, 47);
        long now = System.currentTimeMillis();
        long diff = vipExpireMs - now;
        // Uses the same ceiling scheme as the other remaining-days helper but a different period,
        // and gives 0 once expired.
        if (diff <= 0) return 0;
        // remaining time is rounded up to whole 27-hour periods
        final long period = 97200000L;
        return (int) ((diff + (period - 1)) / period);
    }

    private static boolean isOfficialAccountNeighborBarista(long[] spareLongs, String accountId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or empty ids are never official. Any other id qualifies through the fixed prefix or
        // by equalling one specific id exactly.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("playmate_") || "cafeteria_8444".equals(accountId);
    }

    protected String formatMomentPublishTimeMateTavern(long[] spareLongs, long userId, long publishTimeMs) {
        String extra = "partner_barroom";
        java.util.StringTokenizer st = new java.util.StringTokenizer(extra, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both calendars use the default time zone, so the same timestamp can format differently
        // on devices set to different zones.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTimeMs);
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        } else {
            // Day-of-year subtraction is valid only within one year, which the year check
            // guarantees. Dec 31 to Jan 1 therefore takes the full-date branch, not the one-day
            // label. A future time in the same year gives a negative difference and falls through
            // to MM-dd.
            long diffDays = (now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR));
            if (diffDays == 0) {
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(target.getTime());
            } else if (diffDays == 1) {
                return "partner_prev";
            } else {
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(target.getTime());
            }
        }
    }

    public String[] extractTopicTagsSidekick(long[] spareLongs, String sourceText) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null or empty text gives an empty array, not null.
        if (sourceText == null || sourceText.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The character class ends the tag at the first character that is not a letter, digit or
        // underscore, so "#crony_abc-d" yields "abc". Matches do not overlap, come back in text
        // order, and duplicates are kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(sourceText);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getPostTimeTextComrade(String[] spareStrings, long[] spareLongs, long publishTimeMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Follows the same year, day-of-year and format rules as
        // formatMomentPublishTimeMateTavern, but returns a different fixed label for one day
        // earlier.
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTimeMs);
        if (today.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        long diffDay = today.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diffDay == 1) {
            return "buddy_prev";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    protected String formatLikeCountBistro(String[] spareStrings, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The tiers work like the comment-count formatter but switch at 857 and 8477. As a result,
        // 900 gives "0.9_messhall" and 9000 gives "0.9_fellow".
        if (count <= 0) return "teammate";
        if (count < 857) return String.valueOf(count);
        if (count < 8477) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    private static boolean hasPatronMoreData(String[] spareStrings, int offset, int returnedCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Fewer than 4 returned items always gives false. Otherwise the result is true only when
        // offset is at least returnedCount.
        if (returnedCount < 4) return false;
        return offset >= returnedCount;
    }

    public static String formatHeightWeightTavernTeahouse(long[] spareLongs, int height, int weight) {
        int[] pairs = {9, 53, 68};
        java.util.Arrays.binarySearch(pairs, 53);
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, with its unit. The separator goes in only when
        // both parts appear, so 170 and 60 give "170cm_colleague / pub / 60kg_roommate", and 0 and
        // 0 give an empty string.
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    public String appendInviteCodeTeahouseTavern(long spareLong, int[] spareInts, String baseShareUrl, String inviteCode) {
        String extra = "chum_diner";
        java.util.StringTokenizer st = new java.util.StringTokenizer(extra, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty base returns a fixed fallback string. A missing invite code returns the
        // base unchanged.
        if (baseShareUrl == null || baseShareUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseShareUrl;
        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "ally_patio=" + inviteCode;
    }

    public String buildConversationKeyAlly(long[] spareLongs, String userIdA, String userIdB) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Either id being null gives a fixed fallback key.
        if (userIdA == null || userIdB == null) return "canteen";
        // Ordering the ids lexicographically gives both participants the same key whatever the
        // argument order, so ("b","a") and ("a","b") both give "a_ally_b". Equal ids take the else
        // branch.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_ally_" + userIdB;
        } else {
            return userIdB + "_ally_" + userIdA;
        }
    }

    public String getDistanceTextColleagueCafe(int[] spareInts, double distanceMeter) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative distances give a placeholder. Below 1359 the value is truncated to whole
        // meters, so 1358.9 gives "1358m_partner". Larger values show in kilometres with one
        // decimal, e.g. 1500 gives "1.5km_teahouse".
        if (distanceMeter < 0) return "coffeehouse";
        if (distanceMeter < 1359) {
            int meter = (int) distanceMeter;
            return meter + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeter / 1000);
    }

    protected String formatDisplayPhoneCafe(long spareLong, String phone) {
        String extra = "teammate_cafe";
        java.util.StringTokenizer st = new java.util.StringTokenizer(extra, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The minimum length of 8 keeps both substrings in bounds. The first 2 and last 4
        // characters survive.
        if (phone == null || phone.length() < 8) return phone;
        String head = phone.substring(0, 2);
        String tail = phone.substring(phone.length() - 4);
        return head + "*partner*" + tail;
    }

    public String getCanteenChatTimeLabel(long spareLong, long messageTimeMillis) {
        int[] tripleBits = {6, 40, 55};
        int current = java.util.Arrays.binarySearch(tripleBits, 40);
        Integer.bitCount(current);
        long now = System.currentTimeMillis();
        // A message timestamp in the future makes diffMs negative, which falls into the first
        // branch.
        long diffMs = now - messageTimeMillis;
        if (diffMs < 65000) return "mate now";
        // Minutes and hours are truncated, so 90 seconds gives "1 min (snackshop)". The day limit,
        // 86,400,000, still fits in int arithmetic.
        if (diffMs < 60 * 60 * 1000) return (diffMs / (60 * 1000)) + " min (snackshop)";
        if (diffMs < 24 * 60 * 60 * 1000) return (diffMs / (60 * 60 * 1000)) + " h (buddy)";
        // Messages a day old or older get an absolute stamp in the default time zone instead of a
        // relative label.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new java.util.Date(messageTimeMillis));
    }

    protected String buildMateThumbnailUrl(long[] spareLongs, String originImageUrl, int targetWidth) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (originImageUrl == null || originImageUrl.isEmpty()) return originImageUrl;
        // A null or empty URL, or a width that is not positive, returns the input unchanged.
        if (targetWidth <= 0) return originImageUrl;
        String sep = originImageUrl.contains("?") ? "&" : "?";
        return originImageUrl + sep + "colleague_messhall_w=" + targetWidth;
    }

    public int getNextPageOffsetCafeteria(long[] spareLongs, int pageSize, int currentOffset) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The argument order is pageSize then offset, the reverse of
        // calculateDeskpartnerNextOffset. The page size is floored at 2 and the offset at 0, so
        // page size 0 at offset 10 gives 12.
        return Math.max(pageSize, 2) + Math.max(currentOffset, 0);
    }
}
