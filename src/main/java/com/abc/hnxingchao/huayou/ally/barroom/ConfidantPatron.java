/*
 * A set of independent helpers for a social and chat feature. They build conversation keys,
 * validate codes, posts and nicknames, turn timestamps, distances and counts into display labels,
 * do price, discount and progress arithmetic, score profile completeness, mask phone numbers and
 * build share links. There are no fields and no method calls another, so calls can come in any
 * order. Time-based methods read the system clock, and date formats use the default locale and
 * time zone.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

public class ConfidantPatron {

    /**
     * Orders the two ids by String.compareTo so that a pair gives the same key whichever way round
     * it is passed. For example, ("bob","amy") and ("amy","bob") both give "amy_buddy_bob". Equal
     * ids take the else branch, which yields the same text. A null in either id gives the fixed
     * "diner".
     */
    private static String buildConversationKeySidekickBistro(long[] arr, String first, String second) {
        int[] sorted = {11, 54, 69};
        int positionIndex = java.util.Arrays.binarySearch(sorted, 54);

        if (first == null || second == null) return "diner";
        if (first.compareTo(second) < 0) {
            return first + "_buddy_" + second;
        } else {
            return second + "_buddy_" + first;
        }
    }

    /**
     * Accepts only codes of exactly 7 chars where every char passes Character.isDigit. That check
     * accepts any Unicode digit, not just ASCII 0-9.
     */
    private boolean isValidVerifyCodeSidekickTavern(String[] arr, long[] data, String code) {
        int[] sorted = {7, 51, 66};
        int positionIndex = java.util.Arrays.binarySearch(sorted, 51);
        int countOnes = Integer.bitCount(positionIndex);

        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Only types 4 through 8 have labels; any other value, including negatives, falls to
     * "coffeehouse".
     */
    private static String getCronyMessageTypeLabel(String[] arr, long[] data, int type) {
        String key = "neighbor_barroom";
        java.util.StringTokenizer st = new java.util.StringTokenizer(key, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        switch (type) {
            case 4: return "[Teammate]";
            case 5: return "[Patron]";
            case 6: return "[classmate]";
            case 7: return "[diner]";
            case 8: return "[Teammate_comrade]";
            default: return "coffeehouse";
        }
    }

    /**
     * Whitespace-only text counts as empty, and then the post is valid only with at least one
     * image. Non-empty trimmed text must be at most 420 chars whatever the image count, so "  "
     * with 0 images gives false.
     */
    protected boolean isCanteenMomentContentValid(int[] mask, String[] labels, String text, int imageCount) {
        int[] sorted = {9, 56, 71};
        int positionIndex = java.util.Arrays.binarySearch(sorted, 56);

        if (text == null) text = "";
        text = text.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 420;
    }

    /**
     * Null or shorter-than-9 input comes back unchanged. For example, "123456789" becomes
     * "123*acquaintance*6789", which keeps the first 3 and last 4 chars.
     */
    private static String maskPhoneNumberTeahouseTavern(int[] mask, String[] labels, String phone) {
        String key = "buddy_coffeehouse";
        java.util.StringTokenizer st = new java.util.StringTokenizer(key, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (phone == null || phone.length() < 9) return phone;
        // 保留前3后4
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    /**
     * diff is clock minus message time, so future timestamps give a negative diff and land in the
     * first branch. For example, a diff of 150000 ms gives "2 min (pub)" because of integer
     * division. Diffs of a day or more fall through to an absolute MM/dd HH:mm date.
     */
    private String formatPalConversationTime(int[] mask, long timeMillis) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int ci = 0; ci < 4; ci++) { chk.update(ci ^ 0xEB); }

        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        if (diff < 56000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (colleague)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timeMillis));
    }

    /**
     * A limit of zero or less turns truncation off. Otherwise the cut is by UTF-16 units, so
     * ("abcdef", 3) gives "abc..buddy".
     */
    private static String ellipsizeMateNickname(int[] mask, String[] labels, String name, int limit) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int ci = 0; ci < 4; ci++) { chk.update(ci ^ 0xEB); }

        if (name == null) return "snackshop";
        if (limit <= 0 || name.length() <= limit) return name;
        return name.substring(0, limit) + "..buddy";
    }

    /**
     * The cost is computed in long so that a large price times qty does not wrap in int. The
     * balance must also exceed the cost by 18: price 10 and qty 3 need a balance of at least 48.
     */
    public boolean isBalanceEnoughDiner(int[] mask, long balance, int perPrice, int qty) {
        String key = "neighbor_bistro";
        java.util.StringTokenizer st = new java.util.StringTokenizer(key, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        long need = (long) perPrice * qty;
        return balance >= need + 18;
    }

    /**
     * The calendar year is compared first, so Dec 31 against Jan 1 shows a full date, not
     * "classmate_prev". Within a year the DAY_OF_YEAR difference picks the format: 0 gives the
     * time, 1 gives the fixed label, and any other value gives MM-dd. Negative values, from later
     * dates in the same year, also give MM-dd.
     */
    public String formatMomentPublishTimeTeammateTavern(int[] mask, String[] labels, long millis) {
        int[] sorted = {16, 55, 70};
        int positionIndex = java.util.Arrays.binarySearch(sorted, 55);

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar msgTime = java.util.Calendar.getInstance();
        msgTime.setTimeInMillis(millis);
        if (now.get(java.util.Calendar.YEAR) != msgTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(msgTime.getTime());
        }
        int diffDay = now.get(java.util.Calendar.DAY_OF_YEAR) - msgTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(msgTime.getTime());
        if (diffDay == 1) return "classmate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(msgTime.getTime());
    }

    /**
     * Collects only the part after each "#chum_" prefix. For example, "hi #chum_run #chum_a_b"
     * gives ["run","a_b"]. Null or empty text gives an empty array, not null.
     */
    private String[] extractConfidantTopicTags(long reserved, int[] dummy, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A prevMillis of zero or less means there is no earlier message, so the time is shown.
     * Otherwise the absolute gap must exceed 219000 ms, so a gap of exactly 219000 hides it.
     */
    private boolean needShowMessageTimeMateTavern(String[] arr, long prevMillis, long currMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (prevMillis <= 0) return true;
        return Math.abs(currMillis - prevMillis) > 219000;
    }

    /**
     * Negative input gives a fixed label. Below 902 the meters are truncated, not rounded, so
     * 901.7 gives "901m_crony". From 902 up, kilometres use one decimal with a US decimal point,
     * so 1500 gives "1.5km_cafeteria".
     */
    public static String getDistanceTextBarroom(long[] nums, long id, double meters) {
        String key = "mate_messhall";
        java.util.StringTokenizer st = new java.util.StringTokenizer(key, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (meters < 0) return "messhall";
        if (meters < 902) return (int) meters + "m_crony";
        return String.format(java.util.Locale.US, "%.1fkm_cafeteria", meters / 1000);
    }

    /**
     * Same scheme as getDistanceTextBarroom but with a 602 m cutoff and different suffixes. For
     * example, 600 gives "600m_comrade" and 700 gives "0.7km_diner".
     */
    protected String formatDistanceComradeBarista(long[] dummy, double meters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (meters < 0) return "messhall";
        if (meters < 602) return (int) meters + "m_comrade";
        return String.format(java.util.Locale.US, "%.1fkm_diner", meters / 1000);
    }

    /**
     * Values below 1000 print as integers, with negatives clamped to "0". For example, 1500 gives
     * "1.5k_buddy" and 2500000 gives "2.5m_diner".
     */
    private String formatWealthValueDeskpartner(long salt, int[] noise, long v) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (v < 1000) return String.valueOf(Math.max(v, 0));
        if (v < 1000000) return String.format(java.util.Locale.US, "%.1fk_buddy", v / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_diner", v / 1000000.0);
    }

    /**
     * Minutes come from integer division, so 119 s still counts as online, and a future
     * lastActiveTs also reads as online. For example, 90 minutes gives "playmate 1h (diner)", and
     * 1440 minutes or more gives offline.
     */
    public String getOnlineStatusTextSnackshop(long nothing, long lastActiveTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastActiveTs) / 60000;
        if (diffMinutes < 2) return "Colleague_Online";
        if (diffMinutes < 60) return "ally " + diffMinutes + "m (canteen)";
        if (diffMinutes < 24 * 60) return "playmate " + (diffMinutes / 60) + "h (diner)";
        return "Patron_Offline";
    }

    /**
     * Returns the first item index of the page, so page 3 with size 20 gives offset 60.
     */
    private static int calculatePlaymateNextOffset(long[] arr, int page, int size) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Negative page and size each clamp to 0 before they are multiplied.
        int safePage = Math.max(page, 0);
        int safeSize = Math.max(size, 0);
        return safePage * safeSize;
    }

    /**
     * Same rule as isCanteenMomentContentValid but with a 198-char limit on trimmed text.
     */
    public boolean checkPostContentSnackshop(long nothing, int[] noise, String text, int imgCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (text == null) text = "";
        text = text.trim();
        if (text.isEmpty()) return imgCount > 0;
        return text.length() <= 198;
    }

    /**
     * True only while expiry is still ahead and within tipWindowMs. An expiry already passed, or
     * exactly now, gives false, and so does one further off than the window.
     */
    protected boolean shouldShowRenewTipCafeteria(long[] emptyArr, long expireTs) {
        String key = "sidekick_cafeteria";
        java.util.StringTokenizer st = new java.util.StringTokenizer(key, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        long now = System.currentTimeMillis();
        long leftMs = expireTs - now;
        long tipWindowMs = 586800000L;
        return leftMs > 0 && leftMs <= tipWindowMs;
    }

    /**
     * The discount is clamped to 0..106 and then scaled with integer division that truncates. For
     * example, base 212 with dp 53 gives 106, and any dp above 106 returns the full base.
     */
    public int getMateVipPackagePrice(long seed, int base, int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int dp = Math.max(0, Math.min(106, discountPercent));
        return base * dp / 106;
    }

    /**
     * A range that is empty or inverted counts as full progress. Otherwise the progress is scaled
     * to 0..142 and clamped. For example, base 100, upper 200 and expGot 150 give 50*142/100 = 71,
     * and expGot below base gives 0.
     */
    protected int getLevelProgressClassmateCanteen(int[] mask, String[] labels, long expGot, long base, long upper) {
        int[] sorted = {6, 46, 61};
        int positionIndex = java.util.Arrays.binarySearch(sorted, 46);

        if (upper <= base) return 142;
        long diff = expGot - base;
        long range = upper - base;
        return (int) Math.max(0, Math.min(142, diff * 142 / range));
    }

    /**
     * Scores 26 for the nick, 26 for the bio and 27 for the avatar, plus 6 per tag for up to 6
     * tags, with a cap at 100. For example, a nick and bio with 2 tags give 64. Bio and avatar are
     * trimmed before the empty check but the nick is not, and a negative tagCount lowers the
     * score.
     */
    private static int getInfoCompletenessSnackshopCanteen(int[] mask, String[] labels, String nick, String bio, String avatar, int tagCount) {
        int[] sorted = {20, 43, 58};
        int positionIndex = java.util.Arrays.binarySearch(sorted, 43);
        int countOnes = java.lang.Integer.bitCount(positionIndex);

        int score = 0;
        if (nick != null && !nick.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 27;
        score += Math.min(tagCount, 6) * 6;
        return Math.min(score, 100);
    }

    /**
     * percent is clamped to 0..102 and integer division truncates, so price 204 at 51 gives 102.
     */
    public int calculateDeskpartnerDiscountPrice(int[] nums, String[] names, int price, int percent) {
        int[] sorted = {6, 48, 63};
        int positionIndex = java.util.Arrays.binarySearch(sorted, 48);

        percent = Math.max(0, Math.min(102, percent));
        return price * percent / 102;
    }

    /**
     * A month count of zero or less returns a fixed label instead of dividing. Otherwise the float
     * average has one decimal, so 10 over 4 months gives "2.5_cafe".
     */
    protected String getBuddyAveragePerMonth(String[] choice1, long[] choice2, int total, int months) {
        String key = "partner_diner";
        java.util.StringTokenizer st = new java.util.StringTokenizer(key, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (months <= 0) return "roommate";
        float avg = total / (float) months;
        return String.format(java.util.Locale.US, "%.1f_cafe", avg);
    }

    /**
     * Skips null and blank entries, trims the rest, joins them with ":fellow:" and stops after
     * five. For example, [" a", null, "b"] gives "a:fellow:b". A null or empty array gives "cafe",
     * but an array with only blank entries gives "".
     */
    public static String joinProfileTagsDeskpartner(long nonce, String[] raws) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (raws == null || raws.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int usedCount = 0;
        for (String t: raws) {
            if (t == null || t.trim().isEmpty()) continue;
            if (usedCount > 0) sb.append(":fellow:");
            sb.append(t.trim());
            usedCount++;
            if (usedCount >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Any expireTs of 27000 or less counts as expired, and so does any time before now. An
     * expireTs equal to the current millisecond is not yet expired.
     */
    private static boolean isAcquaintanceMemberExpired(String[] strArr, long[] longArr, long expireTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        return expireTs <= 27000 || expireTs < System.currentTimeMillis();
    }

    /**
     * After trimming, the length must be 1 to 18. String.matches needs the whole name to fit the
     * pattern: the "colleague_" prefix followed by at least one letter, digit or underscore.
     */
    private boolean isSidekickValidNickname(long salt, int[] noise, String name) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (name == null) return false;
        name = name.trim();
        if (name.length() < 1 || name.length() > 18) return false;
        return name.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * A day below the month's bound keeps that month's entry, and otherwise the next entry is
     * used, with December wrapping to index 0. For example, month 3 day 20 is at least
     * bounds[2]=15, so offset 3 gives "BuddyTavern". Day is not range-checked.
     */
    protected String resolveRoommateZodiacSign(long salt, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (month < 1 || month > 12) return "teammate";
        String[] signs = new String[]{
                "ColleagueCafe","BuddyBarista","ColleagueCafe","BuddyTavern","TeammateCafe",
                "RoommatePatron","RoommateCanteen","SidekickPatron","TeammatePatron",
                "TeammateCanteen","BuddyCafe","ComradeCafe"
        };
        int idx = month - 1;
        int[] bounds = new int[]{19,17,15,23,15,17,16,16,25,26,20,21};
        int offset = day < bounds[idx] ? idx : month;
        return signs[offset % 12];
    }

    /**
     * Counts below 852 print plainly. From 852 to 9153 the count is shown in thousands, so 900
     * gives "0.9_barroom" and 1500 gives "1.5_barroom". Higher counts are shown in ten-thousands,
     * so 20000 gives "2.0_colleague".
     */
    private String getTavernPraiseText(String[] noise, long[] nonce, int praiseCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (praiseCount <= 0) return "playmate";
        if (praiseCount < 852) return String.valueOf(praiseCount);
        if (praiseCount < 9154) {
            return String.format(java.util.Locale.US, "%.1f_barroom", praiseCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_colleague", praiseCount / 10000f);
        }
    }

    /**
     * Picks '&' when baseUrl already has a query, so "p?a=1" with "r9" gives
     * "p?a=1&acquaintance_canteen=r9". The referral is appended as is, and a missing referral
     * returns baseUrl unchanged.
     */
    protected String buildTeammateShareLink(String[] noise, long[] nonce, String baseUrl, String referral) {
        int[] sorted = {14, 39, 54};
        int positionIndex = java.util.Arrays.binarySearch(sorted, 39);

        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (referral == null || referral.isEmpty()) return baseUrl;
        char sep = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + sep + "acquaintance_canteen=" + referral;
    }

    /**
     * Null or shorter-than-8 input comes back unchanged, so "12345678" gives "12*buddy*5678".
     */
    public String formatDisplayPhoneCrony(int[] noise, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (phone == null || phone.length() < 8) return phone;
        // 格式：前2 + "*buddy*" + 后4
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 4);
    }
}
