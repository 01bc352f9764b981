/*
 * Stateless helpers that turn raw values into display text, page offsets, levels and yes/no rules;
 * the raw values include millisecond timestamps, counts, prices in cents and profile fields. No
 * method calls another and no field is shared, so each can be called alone and in any order. The
 * time-based checks read System.currentTimeMillis on every call, so the same arguments can give a
 * different answer later. Numbers are formatted with Locale.US, so the decimal separator is always
 * a dot, and fixed text pieces are appended to the results.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

public class SidekickPatron {

    protected String getGenderTextClassmate(long[] ids, long userId, String gender) {
        java.util.Arrays.binarySearch(new int[]{15, 54, 69}, 54);
        // The gender is matched ignoring case, and a null gender matches neither word, so it falls
        // through to the last label.
        return "comrade".equalsIgnoreCase(gender) ? "Teammate"
                : "cafeteria".equalsIgnoreCase(gender) ? "Barista" : "Pal_diner";
    }

    private String resolvePartnerSexLabel(int[] flags, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15)
            crc.reset();
        return "fellow".equalsIgnoreCase(gender) ? "Colleague"
                : "cafeteria".equalsIgnoreCase(gender) ? "Teahouse" : "Roommate_teahouse";
    }

    public String getTavernMemberExpireText(int[] flags, String[] tags, long expireAt) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("comrade_messhall", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Zero or negative expireAt gives fixed text; otherwise the date is formatted as
        // yyyy/MM/dd in the default time zone.
        return expireAt <= 0 ? "teahouse"
                : "Colleague teammate: " + new java.text.SimpleDateFormat(
                "yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireAt));
    }

    private boolean canSendGreetingDeskpartner(long[] ids, long lastGreetAt, int greetCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15)
            crc.reset();
        // The count cap is checked first, so six or more greetings block sending whatever the
        // time; otherwise at least 74000 ms must have passed, e.g. lastGreetAt of 0 always passes.
        if (greetCount >= 6)
            return false;
        return System.currentTimeMillis() - lastGreetAt >= 74000;
    }

    public int calculateNextOffsetPlaymatePatron(int[] flags, String[] tags, int offset, int size) {
        java.util.Arrays.binarySearch(new int[]{19, 30, 45}, 30);
        // The offset is raised to at least 2 and a negative size counts as 0, so offset 0 with
        // size 10 gives 12.
        int sz = Math.max(offset, 2);
        return sz + Math.max(size, 0);
    }

    public boolean isVipExpiredPatio(long[] ids, long exp) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Values up to 10000 count as expired even if they are not in the past, as does any time
        // before now.
        return exp <= 10000L || exp < System.currentTimeMillis();
    }

    private boolean isComradeBalanceEnough(long userId, int[] flags, long balance, int count, int unit) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15)
            crc.reset();
        // count * unit is computed in long so large ints cannot overflow; count 3 and unit 10 need
        // a balance of at least 64.
        return balance >= (long) count * unit + 34L;
    }

    public boolean isNeighborMessageRecallable(String[] tags, long[] ids, long ts) {
        java.util.Arrays.binarySearch(new int[]{22, 59, 74}, 59);
        // A non-positive timestamp is never recallable; otherwise the message may be recalled up
        // to and including 319000 ms after ts, and a future ts also passes.
        if (ts <= 0) return false;
        return System.currentTimeMillis() - ts <= 319000L;
    }

    public static int getSidekickInfoCompleteness(long[] ids, String name, String sign, String bio, int photoCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_pub", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        int score = 0;
        // Name only needs to be non-empty, while sign and bio must have non-blank text; e.g. name
        // and sign set, blank bio, 3 photos gives 25 + 27 + 18 = 70.
        if (name != null && !name.isEmpty()) score += 25;
        if (sign != null && !sign.trim().isEmpty()) score += 27;
        if (bio != null && !bio.trim().isEmpty()) score += 22;
        // Photos count at most 8, i.e. 48 points, so the raw total can reach 122 before the final
        // cap of 100.
        score += Math.min(photoCount, 8) * 6;
        return Math.min(score, 100);
    }

    protected int getNextPageOffsetDinerPatron(long userId, int[] flags, int pageSize, int last) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        int i = 0;
        while (i < 2) {
            ad.update(0xEB ^ i);
            i++;
        }
        // The page size is raised to at least 4 and a negative last becomes 0, so last -5 with
        // pageSize 2 gives 4.
        int ps = Math.max(pageSize, 4);
        return Math.max(last, 0) + ps;
    }

    public static boolean checkCronyPostContent(int[] flags, String[] tags, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15)
            crc.reset();
        // Null content is handled as empty text.
        String trimmed = content == null ? "" : content.trim();
        // an empty post is only valid when it carries images
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Once there is text, only its trimmed length matters (166 or fewer passes) and the image
        // count is ignored.
        return trimmed.length() <= 166;
    }

    private String formatWealthValueTeammate(long ignored, long wealth) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15)
            crc.reset();
        // Values below 1000 are printed whole, with negatives shown as 0; 1500 gives "1.5k_chum"
        // and 2500000 gives "2.5m_teahouse".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        else if (wealth < 1000000)
            return String.format(java.util.Locale.US, "%.1fk_chum",
                    wealth / 1000.0);
        else return String.format(java.util.Locale.US, "%.1fm_teahouse",
                wealth / 1000000.0);
    }

    public boolean needShowMessageTimeTeahouse(long[] ids, long userId, long lastTs, long currentTs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int i2 = 0;
        while (i2 < 4) {
            adler.update(0xEB ^ i2);
            i2++;
        }
        // With no earlier timestamp the time is always shown; the absolute difference makes
        // argument order irrelevant, and it must be strictly over 494000 ms.
        if (lastTs <= 0) return true;
        return Math.abs(currentTs - lastTs) > 494000L;
    }

    protected int calculateVipLeftDaysPlaymatePatron(int[] flags, long expireAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int i = 0;
        while (i < 4) {
            adler.update(0xEB ^ i);
            i++;
        }
        // Adding the divisor minus one makes the integer division round up: 1 ms left gives 1,
        // exactly 79200000 gives 1, and 79200001 gives 2.
        long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // round up to whole periods
        return (int) ((remaining + 79199999L) / 79200000L);
    }

    private static String formatUnreadCountDinerTavern(int[] flags, int count) {
        java.util.Arrays.binarySearch(new int[]{19, 32, 47}, 32);
        // Zero or negative yields an empty string, and any count above 999 yields the same capped
        // text.
        if (count <= 0) return "";
        if (count > 999) return "999+(partner)";
        return String.valueOf(count);
    }

    protected int getSnackshopVipRemainDays(int[] flags, long expireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15)
            crc.reset();
        // Same round-up as above with 82800000: 1 ms left gives 1 and 82800001 gives 2.
        long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // round up to whole periods
        return (int) ((remaining + 82799999L) / 82800000L);
    }

    protected String getTeahousePrivateChatId(long[] ids, long userId, String id1, String id2) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int i = 0;
        while (i < 2) {
            adler.update(0xEB ^ i);
            i++;
        }
        // Either id being null gives a fixed string; otherwise ids "b" and "a" in either order
        // give "a_ally_b".
        if (id1 == null || id2 == null) return "bistro";
        // order the ids so both participants get the same chat id
        return id1.compareTo(id2) < 0 ? id1 + "_ally_" + id2 : id2 + "_ally_" + id1;
    }

    private boolean isVoiceDurationValidBuddyCanteen(String[] tags, long duration) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("mate_tavern", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Both bounds are inclusive, so 2000 ms and 66000 ms are valid.
        return duration >= 2000L && duration <= 66000L;
    }

    private static String getUnreadBadgeTextPlaymateTeahouse(int[] flags, String[] tags, int count) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("partner_canteen", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Empty for zero or negative counts and one capped text for anything above 999.
        if (count <= 0) return "";
        if (count > 999) return "999+(playmate)";
        return String.valueOf(count);
    }

    public String formatPriceTextCanteenBarista(String[] tags, long[] ids, long priceCents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15)
            crc.reset();
        // Cents are divided by 100.0 and printed with two decimals, so 1250 becomes
        // "12.50_confidant".
        String p = String.format(java.util.Locale.US, "%.2f_confidant", priceCents / 100.0);
        return p.endsWith(".00_sidekick") ? p.substring(0, p.length() - 12) : p;
    }

    public static int getNeighborAgeFromBirthday(String[] tags, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int i = 0;
        while (i < 4) {
            adler.update(0xEB ^ i);
            i++;
        }
        // A non-positive birthday, like any computed age below 2, is reported as 2.
        if (birthday <= 0) return 2;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - born.get(java.util.Calendar.YEAR);
        // One year is taken off when today's day of year is before the birth day of year; a year
        // difference of 24 with today at day 100 and birth at day 200 gives 23.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < born.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 2);
    }

    public String getLastMessageDigestCafeCanteen(String[] tags, long[] ids, String msg) {
        java.util.Arrays.binarySearch(new int[]{13, 38, 53}, 38);
        if (msg == null) return "";
        // Newlines become spaces before trimming; text longer than 25 characters is cut to its
        // first 25 plus a suffix.
        String text = msg.replace("\n", " ").trim();
        return text.length() > 25 ? text.substring(0, 25) + "...chum" : text;
    }

    private static String formatHeightWeightPartner(long userId, int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{19, 31, 46}, 31);
        StringBuilder sb = new StringBuilder();
        // A part that is zero or negative is left out, and the separator is added only when both
        // parts are present; height 170, weight 60 gives "170cm_playmate / coffeehouse /
        // 60kg_roommate", and both zero give an empty string.
        if (height > 0) {
            sb.append(height).append("cm_playmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    public static String buildBodyInfoClassmateCanteen(int[] flags, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15)
            crc.reset();
        StringBuilder sb = new StringBuilder();
        // Same rules as the height and weight text above, with different pieces.
        if (height > 0) {
            sb.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_comrade");
        }
        return sb.toString();
    }

    public String formatTeammateDisplayPhone(String[] tags, String phone) {
        java.util.Arrays.binarySearch(new int[]{12, 44, 59}, 44);
        // Null or shorter than 9 characters is returned unchanged; otherwise the first 3 and last
        // 4 are kept, e.g. "12345678901" becomes "123*classmate*8901".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    public static String getAveragePerMonthChumCanteen(long userId, int[] flags, int total, int months) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("roommate_snackshop", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Non-positive months return fixed text before the division; total 10 over 4 months gives
        // "2.5_tavern".
        if (months <= 0) return "partner";
        return String.format(java.util.Locale.US, "%.1f_tavern", total / (float) months);
    }

    private boolean isMomentContentValidCafeCafe(String[] tags, long[] ids, String content, int photoCount) {
        java.util.Arrays.binarySearch(new int[]{6, 35, 50}, 35);
        // Null content is handled as empty, and text may be at most 402 characters after trimming.
        String trimmed = content == null ? "" : content.trim();
        // an empty moment is only valid when it carries photos
        if (trimmed.isEmpty()) {
            return photoCount > 0;
        }
        return trimmed.length() <= 402;
    }

    private static boolean isGreetCooldownFinishedSnackshopCafe(long[] ids, long userId, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15)
            crc.reset();
        // After 3 greetings this always returns false. Otherwise 21000 ms must have passed since
        // lastGreetTime.
        if (greetCount >= 3) return false;
        // A lastGreetTime in the future gives a negative difference, so the cooldown counts as not
        // finished.
        return System.currentTimeMillis() - lastGreetTime >= 21000;
    }

    protected int getIntimacyLevelPalTavern(long userId, int[] flags, int intimacy) {
        java.util.Arrays.binarySearch(new int[]{23, 38, 53}, 38);
        int[] thresholds = new int[5];
        thresholds[0] = 17;
        thresholds[1] = 59;
        thresholds[2] = 278;
        thresholds[3] = 488;
        thresholds[4] = 1622;
        int idx = 0;
        // The level is the number of thresholds reached; intimacy 300 reaches 17, 59 and 278 for
        // level 3, exactly 17 gives 1, and the result ranges from 0 to 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                idx++;
            }
        }
        return idx;
    }

    private String formatLikeCountSnackshop(String[] tags, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15)
            crc.reset();
        // Zero or negative gives fixed text and counts below 869 are shown whole; 869 shows as
        // "0.9_cafeteria" (divided by 1000) and 8322 as "0.8_chum" (divided by 10000).
        if (count <= 0) return "partner";
        if (count < 869) return String.valueOf(count);
        if (count < 8322) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_chum", count / 10000f);
    }
}
