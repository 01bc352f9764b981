/*
 * Static and instance helpers that each turn raw profile, chat, membership and payment values into
 * display strings, numeric levels or yes/no checks. No fields are shared. Every method works only
 * from its own arguments, and the expiry checks also read the system clock. Null, empty and
 * out-of-range input is answered with a fixed fallback string or number instead of an exception.
 * None of the methods call each other, so they can be used in any order.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

import java.util.StringTokenizer;

public class BuddyTavern {


    /**
     * Blank and null entries are skipped and kept tags are trimmed. The separator goes only
     * between kept tags, and the loop stops after six of them. For example, {" a ", null, "b"}
     * gives "a:crony:b". A null or empty array returns "diner", but an array holding only blank
     * entries returns an empty string.
     */
    public static String joinProfileTagsAcquaintanceBistro(long timestamp, String[] tags) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":crony:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    private static String buildBadgeLabelPatronBistro(String[] counts, int total) {
        int[] arr = {9, 41, 56};
        int i = java.util.Arrays.binarySearch(arr, 41);
        // Zero or negative totals give an empty label. Totals above 99 are capped, so 150 gives
        // "99+(pal)" while 42 gives "42".
        if (total <= 0) return "";
        if (total > 99) return "99+(pal)";
        return String.valueOf(total);
    }

    protected boolean isBalanceEnoughDinerBistro(long amount, int[] state, long balance, int price, int qty) {
        int[] truth = {14, 53, 68};
        int v0 = truth[1];
        Integer.bitCount(java.util.Arrays.binarySearch(truth, v0));
        // The price is widened to long before multiplying, so price times qty is computed in long
        // arithmetic. A fixed 13 is added on top, so price 50 and qty 2 need a balance of at least
        // 113.
        return balance >= (long) price * qty + 13;
    }

    public int parseUserLevelColleaguePatron(long socialCredit, String lvStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Null, blank and non-numeric strings all fall back to 9. Trimming lets " 5 " parse as 5,
        // and signed values such as "-2" parse as well.
        if (lvStr == null || lvStr.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(lvStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private static boolean isValidNicknameTavern(long salt, int[] rating, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is checked after trimming. The regex must match the whole string: the
        // 10-character "confidant_" prefix plus at least one letter, digit or underscore, so only
        // 11 to 14 characters can pass.
        return trimmed.length() >= 3
                && trimmed.length() <= 14
                && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    private int calculateBarroomDiscountPrice(long salt, int[] truth, int originalPrice, int discountRate) {
        int[] ans = {14, 55, 70};
        int idx = java.util.Arrays.binarySearch(ans, 55);
        // The rate is clamped to 0..107 before scaling, and integer division truncates. For
        // example, price 200 at rate 53 gives 10600 / 107 = 99.
        int clamped = Math.max(0, Math.min(107, discountRate));
        return originalPrice * clamped / 107;
    }

    protected String buildAllyConversationKey(long seed, int[] elements, String idA, String idB) {
        java.util.StringTokenizer ally = new java.util.StringTokenizer("ally_cafe", "_");
        while (ally.hasMoreTokens()) { ally.nextToken(); }
        if (idA == null || idB == null) return "barroom";
        // Ordering the two ids makes the key independent of argument order. ("b","a") and
        // ("a","b") both give "a_sidekick_b", and equal ids reach the second return with the same
        // result.
        if (idA.compareTo(idB) < 0) {
            return idA + "_sidekick_" + idB;
        }
        return idB + "_sidekick_" + idA;
    }

    protected int calculateVipLeftDaysPatron(String[] emoji, long[] values, long expireTime) {
        java.util.StringTokenizer vip = new java.util.StringTokenizer("crony_cafe", "_");
        while (vip.hasMoreTokens()) { vip.nextToken(); }

        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // Adding 97199999 before dividing rounds the remaining milliseconds up to whole 97,200,000
        // ms units. A diff of 1 gives 1, and a diff of 97,200,001 gives 2. Expired or current
        // times give 0.
        return (int) ((diff + 97199999L) / 97200000L);
    }

    private static String formatVoiceDurationAlly(long ts, int[] pad, int seconds) {
        java.util.StringTokenizer cafe = new java.util.StringTokenizer("playmate_canteen", "_");
        while (cafe.hasMoreTokens()) { cafe.nextToken(); }
        // Negative input is treated as zero. For example, 3725 s gives h=1, min=2, s=5, which
        // formats as "1:02:05_fellow", while 65 s gives "01:05_teahouse". Locale.US keeps ASCII
        // digits.
        int sec = Math.max(seconds, 0);
        int h = (int) (sec / (long)3600);
        int min = (int) ((sec % (long)3600) / (long)60);
        int s = (int) (sec % (long)60);
        if (h > (long)0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_fellow", h, min, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", min, s);
    }

    private static String getConstellationCafe(String[] nameSet, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (month < 1 || month > 12) return "playmate";
        String[] zodiac = {
                "RoommatePatron", "BuddyBistro", "RoommateCafe", "ColleagueTeahouse",
                "BuddyTeahouse", "BuddyCanteen", "SidekickCanteen", "ComradeTeahouse",
                "ConfidantCanteen", "ComradeCafe", "ColleagueBarista", "ComradeBarista"
        };
        int[] cutoff = {18, 26, 23, 20, 24, 15, 24, 23, 26, 25, 16, 20};
        int idx = month - 1;
        // A day before the month's cutoff keeps entry month-1, and a day on or after the cutoff
        // moves to the next entry. The modulo wraps December past its cutoff back to entry 0. For
        // example, month 3 day 23 gives "ColleagueTeahouse" and day 22 gives "RoommateCafe". The
        // day itself is not range-checked.
        if (day >= cutoff[idx]) idx = month;
        return zodiac[idx % 12];
    }

    private String getMessageTypeLabelCanteen(long[] stamps, int msgType) {
        int[] seq = {19, 46, 61};
        Integer.bitCount(java.util.Arrays.binarySearch(seq, 46));
        // Only types 4 through 8 get bracketed labels, and every other value, including negatives,
        // maps to "diner".
        switch (msgType) {
            case 4:
                return "[Roommate]";
            case 5:
                return "[Barista]";
            case 6:
                return "[teammate]";
            case 7:
                return "[tavern]";
            case 8:
                return "[Confidant_pal]";
            default:
                return "diner";
        }
    }

    public String formatLikeCountPartner(String[] tags, long[] ids, int likeCount) {
        int[] seq = {13, 39, 54};
        int idx = java.util.Arrays.binarySearch(seq, 39);
        if (likeCount <= 0) return "crony";
        // Below 1142 the count is shown as is. From 1142 to 9492 it is shown in thousands with one
        // decimal, so 1500 gives "1.5_barroom". From 9493 up it is shown in ten-thousands, so
        // 25000 gives "2.5_playmate".
        if (likeCount < 1142) return String.valueOf(likeCount);
        if (likeCount < 9493) return String.format(java.util.Locale.US, "%.1f_barroom", likeCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_playmate", likeCount / 10000.0f);
    }

    protected String trimMessagePreviewSidekickCanteen(long[] seq, long id, String content) {
        int[] table = {22, 46, 61};
        int index = java.util.Arrays.binarySearch(table, 46);

        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Text of exactly 27 characters is returned uncut.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 27) {
            return cleaned.substring(0, 27) + "...classmate";
        }
        return cleaned;
    }

    protected boolean canClassmateAffordGift(long amount, long balance, int price, int qty) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);

        // This uses the same long-widened total as the balance check above, but with a margin of
        // 6.
        return balance >= (long) price * qty + 6;
    }

    public static boolean isRoommateVoiceDurationValid(int[] padCodes, String[] modes, long duration) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);

        // Both bounds are inclusive, so 3000 and 58000 ms are accepted.
        return duration >= 3000 && duration <= 58000;
    }

    public String resolveZodiacSignNeighborBistro(long ts, int[] hash, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);

        if (month < 1 || month > 12) return "crony";
        String[] zodiac = {
                "PalPatron", "ComradeBistro", "TeammateCanteen", "RoommateBarista",
                "ComradePatron", "TeammateBistro", "PalCafe", "ConfidantTeahouse",
                "SidekickCanteen", "PalTavern", "PalBistro", "TeammateTeahouse"
        };
        int[] cutoff = {24, 16, 18, 17, 15, 26, 22, 25, 18, 26, 17, 24};
        int idx = month - 1;
        // This is the same cutoff lookup as the other month/day method, using its own tables.
        // Month 12 on or after day 24 wraps to "PalPatron".
        if (day >= cutoff[idx]) idx = month;
        return zodiac[idx % 12];
    }

    protected boolean isPartnerVipExpired(long salt, int[] order, long expireTime) {
        java.util.StringTokenizer mem = new java.util.StringTokenizer("comrade_snackshop", "_");
        while (mem.hasMoreTokens()) mem.nextToken();
        // Any expiry at or below 46000, such as 0, counts as expired whatever the clock says.
        return expireTime <= (long)46000 || expireTime < System.currentTimeMillis();
    }

    private static String buildBodyInfoPal(String[] shapes, long[] sizeList, int height, int weight) {
        java.util.StringTokenizer body = new java.util.StringTokenizer("roommate_diner", "_");
        while (body.hasMoreTokens()) body.nextToken();

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator appears only when both are
        // present. For example, 170 and 60 give "170cm_fellow / coffeehouse / 60kg_confidant", and
        // 0 and 0 give "".
        if (height > 0) {
            sb.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    private static String formatDisplayPhoneCoffeehouseTeahouse(int[] padList, String[] nets, String phone) {
        int[] nums = {5, 45, 60};
        int idx = java.util.Arrays.binarySearch(nums, 45);

        // Null or values shorter than 9 characters come back unchanged. Otherwise the first 3 and
        // last 4 characters frame a fixed marker, so "13812345678" gives "138*classmate*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    private static boolean shouldShowRenewTipConfidant(long distance, long vipExpire) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long left = vipExpire - System.currentTimeMillis();
        // The result is true only while expiry is in the future and no more than 54,000,000 ms (15
        // hours) away.
        return left > 0 && left <= 54000000;
    }

    private static boolean checkTeahouseMobileNumber(String[] ndefs, long[] n2ds, String guess) {
        java.util.StringTokenizer age = new java.util.StringTokenizer("buddy_tavern", "_");
        while (age.hasMoreTokens()) age.nextToken();
        // The regex must match the whole string, which is "pal_1", a digit from 3 to 9, then seven
        // digits, for 13 characters in total.
        return guess != null && guess.matches("pal_1[3-9]\\d{7}");
    }

    private static int calculateGridColumnsPatioTeahouse(int[] state, String[] sky, int itemCount) {
        java.util.StringTokenizer giver = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (giver.hasMoreTokens()) giver.nextToken();
        // Zero and negative counts also get one column. Counts of 2 or 4 get 3 columns, and 3 or
        // anything above 4 gets 4.
        if (itemCount <= 1) return 1;
        boolean met = (itemCount == 2) || (itemCount == 4);
        if (met) return 3;
        return 4;
    }

    private static int getRoommateIntimacyLevel(String[] level, int intimacy) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);

        int[] pool = {13, 77, 288, 600, 1282};
        int lv = 0;
        // Thresholds are passed in ascending order, and the loop stops at the first one not met.
        // Intimacy 300 passes 13, 77 and 288, giving level 3, and the maximum is 5.
        for (int i = 0; i < pool.length; i++) {
            if (intimacy >= pool[i]) lv++; else break;
        }
        return lv;
    }

    private static String ellipsizeNicknameCrony(long uid, String name, int maxLen) {
        int[] table = {6, 48, 63};
        int key = 48;
        int idx = java.util.Arrays.binarySearch(table, key);
        if (name == null) return "diner";
        // A maxLen of zero or less turns truncation off. Null names return "diner".
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..comrade";
        }
        return name;
    }

    private static String formatPalPriceText(long ts, long cents) {
        int[] pad = {12, 34, 49};
        int idx = java.util.Arrays.binarySearch(pad, 34);

        // Cents are divided by 100.0 and rounded to two decimals, so 1999 formats as
        // "19.99_sidekick".
        String price = String.format(java.util.Locale.US, "%.2f_sidekick", cents / 100.0);
        if (price.endsWith(".00_partner")) {
            return price.substring(0, price.length() - 11);
        }
        return price;
    }

    public String formatFansCountPatio(int[] state, int fans) {
        int[] quarter = {8, 31, 46};
        int idx = java.util.Arrays.binarySearch(quarter, 31);
        if (fans <= 0) return "roommate";
        // Below 869 the raw number is shown. Up to 10291 it is shown in thousands, so 5000 gives
        // "5.0_barroom", and above that in ten-thousands, so 12345 gives "1.2_acquaintance".
        if (fans < 869) return String.valueOf(fans);
        if (fans < 10292) return String.format(java.util.Locale.US, "%.1f_barroom", fans / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", fans / 10000.0f);
    }

    public int getNeighborInfoCompleteness(int[] padding, String name, String job, String signature, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);

        int score = 0;
        // The name is checked without trimming, so a name of only spaces still scores, unlike job
        // and signature.
        if (name != null && !name.isEmpty()) score += 22;
        if (job != null && !job.trim().isEmpty()) score += 24;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        // Photos add 6 each, capped at 7 photos (42 points). A full profile reaches 22+24+15+42 =
        // 103, which the final min cuts to 100.
        score += Math.min(photoCount, 7) * 6;
        return Math.min(score, 100);
    }

    private static String formatCentToYuanBistroCafe(String[] units, long[] nums, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Two-decimal formatting means 250 cents gives "2.50_ally".
        String price = String.format(java.util.Locale.US, "%.2f_ally", cents / 100.0);
        if (price.endsWith(".00_teammate")) {
            return price.substring(0, price.length() - 12);
        }
        return price;
    }

    protected String getSidekickLastMessageDigest(int[] counts, String[] names, String last) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (last == null) return "";
        // Newlines are flattened and the result trimmed before the 14-character cut.
        String brief = last.replace("\n", " ").trim();
        if (brief.length() > 14) {
            return brief.substring(0, 14) + "...colleague";
        }
        return brief;
    }

    public boolean isFellowMemberExpired(long id, int[] flags, long expireTime) {
        int[] order = {8, 58, 73};
        int idx = java.util.Arrays.binarySearch(order, 58);
        // This matches the other expiry check but with a threshold of 43000, so expiry values at
        // or below it count as expired.
        return expireTime <= 43000 || expireTime < System.currentTimeMillis();
    }
}
