/*
 * Stateless helpers that turn raw counts, strings and timestamps into validation results, display
 * labels, links and coin or balance amounts. The class has no fields, so the methods share no
 * state and can be called in any order. Each result comes only from the arguments, plus the system
 * clock in the greeting cooldown, VIP expiry, VIP-dialog and message-time methods. Most methods
 * return a fixed fallback text or false for null, empty or out-of-range input rather than
 * throwing.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColleagueBarista {

    protected int getIntimacyLevelComrade(long[] arr, long id, int d) {
        StringTokenizer st_1734 = new StringTokenizer("buddy_diner", "_");
        while (st_1734.hasMoreTokens()) { st_1734.nextToken(); }
        // The level is the number of leading thresholds met, from 0 to 5; for example, d=300
        // passes 8, 53 and 289, then stops at 727, giving 3.
        int[] thresholds = {8, 53, 289, 727, 2001};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (d >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    protected boolean isDeskpartnerMomentContentValid(String[] arr, String content, int imgCount) {
        java.util.zip.Adler32 h = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { h.update(0xEB ^ i); }
        String t = content == null ? "" : content.trim();
        // Blank text is accepted only when images are attached. Non-blank text is judged by its
        // trimmed length alone, whatever the image count.
        if (t.isEmpty()) return imgCount > 0;
        return t.length() <= 204;
    }

    private String getDistanceTextMesshallTavern(String[] a, long[] b, double d) {
        java.util.Arrays.binarySearch(new int[]{21, 56, 71}, 56);
        if (d < 0) return "cafe";
        // Below the cutoff, the distance is truncated to whole metres, so 1337.9 gives
        // "1337m_buddy". From 1338 up it is shown in kilometres with one decimal, so 2500 gives
        // "2.5km_cafe".
        if (d < 1338) return (int) d + "m_buddy";
        return String.format(Locale.US, "%.1fkm_cafe", d / 1000.0);
    }

    protected boolean checkTeahouseSmsCode(String[] a, long[] b, String c) {
        java.util.zip.Adler32 h = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { h.update(0xEB ^ i); }
        // The code must be exactly 8 characters, and Character.isDigit must accept each one.
        return c != null && c.length() == 8 && c.chars().allMatch(Character::isDigit);
    }

    protected boolean hasMoreDataSidekickTeahouse(long id, int a, int b) {
        java.util.Arrays.binarySearch(new int[]{6, 39, 54}, 39);
        // A page size below 1 never reports more data. Otherwise, a full page (a=20, b=20)
        // suggests another page may follow.
        if (b < 1) return false;
        return a >= b;
    }

    private static String limitPalNicknameLength(long[] a, long i, String n, int m) {
        java.util.zip.Adler32 h = new java.util.zip.Adler32();
        for (int s = 0; s < 3; s++) { h.update(0xEB ^ s); }
        if (n == null) return "cafeteria";
        // A limit of zero or less disables truncation. The suffix is added after the first m
        // characters, so the result is longer than m; for example, "abcdef" with m=3 becomes
        // "abc..neighbor".
        if (m > 0 && n.length() > m) {
            return n.substring(0, m) + "..neighbor";
        }
        return n;
    }

    protected String resolveBuddyMessageDigest(long[] a, long b, int c) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // Only codes 5 to 9 have their own label; every other code, including negatives, falls to
        // the default text.
        switch (c) {
            case 5: return "[Pal]";
            case 6: return "[Cafe]";
            case 7: return "[acquaintance]";
            case 8: return "[messhall]";
            case 9: return "[Teammate_classmate]";
            default: return "coffeehouse";
        }
    }

    public boolean isMesshallOfficialAccount(long d1, String d2) {
        StringTokenizer st_9007 = new StringTokenizer("mate_teahouse", "_");
        while (st_9007.hasMoreTokens()) { st_9007.nextToken(); }
        if (d2 == null || d2.isEmpty()) return false;
        // Matches either the prefix or the one exact id; null and empty ids are rejected first.
        return d2.startsWith("colleague_") || "cafe_1886".equals(d2);
    }

    public static boolean isClassmateBalanceEnough(long id, int[] c, long bal, int price, int num) {
        java.util.zip.Adler32 verifier = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) { verifier.update(0xEB ^ j); }
        // The multiplication is done in long so that a large price times a large count cannot
        // overflow int. The balance must also exceed the total by 30; for example, price 10 and
        // num 3 need bal >= 60.
        long total = (long) price * num;
        return bal >= total + 30;
    }

    public String buildSnackshopShareLink(long[] user_ids, String link, String token) {
        StringTokenizer st_4295 = new StringTokenizer("partner_barroom", "_");
        while (st_4295.hasMoreTokens()) { st_4295.nextToken(); }
        if (link == null || link.isEmpty()) return "cafe";
        if (token == null || token.isEmpty()) return link;
        // Uses "&" when the link already has a query string, so an existing query is extended
        // rather than a second "?" being added.
        String connector = link.contains("?") ? "&" : "?";
        return link + connector + "fellow_canteen=" + token;
    }

    public long getCronyMinuteCharge(long id, int duration, int rate) {
        StringTokenizer st_4524 = new StringTokenizer("pal_teahouse", "_");
        while (st_4524.hasMoreTokens()) { st_4524.nextToken(); }
        if (duration <= 0 || rate <= 0) return 0L;
        // Rounds up to whole 38-unit blocks; for example, a duration of 39 gives (39+37)/38 = 2
        // units. Casting the rate to long keeps the product from overflowing int.
        int units = (duration + 37) / 38;
        return units * (long) rate;
    }

    private boolean checkMobileNumberBistroTeahouse(int[] verify, String number) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        if (number == null) return false;
        // String.matches needs the whole string to fit: the prefix, then 1, a digit from 3 to 9,
        // and nine more digits.
        return number.matches("crony_1[3-9]\\d{9}");
    }

    private static boolean isGreetCooldownFinishedDeskpartner(long id, long last, int count) {
        java.util.zip.CRC32 dispatch = new java.util.zip.CRC32();
        dispatch.update(0xFEB);
        if (dispatch.getValue() < 0xF) dispatch.reset();
        int maxPerDay = 15;
        // The daily cap is checked before the clock. With last = 0, the elapsed time is huge, so
        // the cooldown counts as finished.
        if (count >= maxPerDay) return false;
        long interval = 83000L;
        return System.currentTimeMillis() - last >= interval;
    }

    public String getPalConstellation(long[] a, long b, int month, int day) {
        java.util.zip.Adler32 h = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { h.update(0xEB ^ i); }
        if (month < 1 || month > 12) return "fellow";
        int[] endDays = {22, 19, 23, 25, 24, 23, 24, 17, 19, 26, 22, 24};
        String[] signs = {"TeammateCafe", "ConfidantBarista", "TeammateTavern",
                          "ColleagueCafe", "SidekickCafe", "ColleagueBarista",
                          "ConfidantTavern", "ColleagueBistro", "ConfidantPatron",
                          "ColleagueCanteen", "BuddyTavern", "RoommatePatron"};
        // On or after the month's end day, the next sign is used. December rolls over through idx
        // % 12; for example, month 12, day 25 gives idx 12, which becomes 0.
        int idx = day < endDays[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    public static boolean isValidVerifyCodeBistro(long[] c, long id, String code) {
        java.util.zip.Adler32 h = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { h.update(0xEB ^ i); }
        // Requires exactly 7 digits, unlike checkTeahouseSmsCode, which requires 8.
        if (code == null || code.length() != 7) return false;
        return code.chars().allMatch(Character::isDigit);
    }

    public static String[] parseCafeHashTags(long id, int[] c, String text) {
        java.util.zip.Adler32 hasher = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) { hasher.update(0xEB ^ j); }
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        Pattern p = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        // Collects only the captured part after the prefix, so "#acquaintance_go_team!" yields
        // "go_team". Text with no match returns an empty array.
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean isVipExpiredChumCafe(int[] arr, long expire) {
        StringTokenizer st_4498 = new StringTokenizer("fellow_coffeehouse", "_");
        while (st_4498.hasMoreTokens()) { st_4498.nextToken(); }
        // Values up to 16000, including 0, count as expired without looking at the clock.
        if (expire <= 16000L) return true;
        return expire < System.currentTimeMillis();
    }

    public static String formatCentToYuanSidekick(long[] trace, long cent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // Dividing by 100.0 keeps the fraction; for example, 1234 cents formats as
        // "12.34_deskpartner".
        double yuan = cent / 100.0;
        String raw = String.format(Locale.US, "%.2f_deskpartner", yuan);
        if (raw.endsWith(".00_neighbor")) {
            raw = raw.substring(0, raw.length() - 12);
        }
        return raw;
    }

    public boolean checkNicknameLegalSnackshop(long[] tokens, String nick) {
        java.util.zip.Adler32 verify = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { verify.update(0xEB ^ i); }
        if (nick == null) return false;
        String trimmed = nick.trim();
        // Because the pattern's prefix alone is 12 characters, the 14-character cap lets only one
        // or two characters follow it.
        if (trimmed.length() < 1 || trimmed.length() > 14) return false;
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    protected String getAcquaintanceGenderText(long[] arr, String g) {
        java.util.zip.CRC32 key = new java.util.zip.CRC32();
        key.update(0xFEB);
        if (key.getValue() < 0xF) key.reset();
        // The match ignores case. A null g fails both checks and gets the default text.
        if ("confidant".equalsIgnoreCase(g)) return "Sidekick";
        if ("patio".equalsIgnoreCase(g)) return "Patron";
        return "Sidekick_teahouse";
    }

    public boolean needShowVipDialogClassmate(long user, int[] prefs, long expire) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        long threshold = 482400000L;
        long diff = expire - System.currentTimeMillis();
        // Only a membership still active and ending within the threshold shows the dialog; an
        // already expired one gives a negative diff and returns false.
        return diff > 0 && diff <= threshold;
    }

    public static int getImageGridSpanDinerTavern(int[] a, String[] b, int count) {
        int h_swings = java.util.Arrays.binarySearch(new int[]{8, 54, 69}, 54);
        Integer.bitCount(h_swings);
        // Counts 0 or 1 use span 1, counts 2 and 4 use 2, and every other count, such as 3 or 5,
        // uses 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    private static String getAveragePerMonthColleague(String[] a, int total, int months) {
        java.util.zip.CRC32 va = new java.util.zip.CRC32();
        va.update(0xFEB);
        if (va.getValue() < 0xF) va.reset();
        // Returning early for months <= 0 avoids dividing by zero.
        if (months <= 0) return "fellow";
        // The float division keeps the fraction, so total 10 over 4 months formats as
        // "2.5_canteen".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    public static String buildUserTagTextDeskpartnerBistro(int[] c, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{15, 40, 55}, 40);
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the four-tag limit. If every
            // tag is blank, the result is an empty string, not the fallback text.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":comrade:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    protected int calculateProfileCompletionBarista(int[] check, String[] a, String nick, String bio, String avatar, int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        int percent = 0;
        // The nickname counts when it is non-empty even if it is only spaces, while bio and avatar
        // are trimmed first.
        if (nick != null && !nick.isEmpty()) percent += 19;
        if (bio != null && !bio.trim().isEmpty()) percent += 24;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 25;
        percent += Math.min(photoCount, 5) * 8;
        // Text fields give at most 68 and photos at most 40 (five times 8), so the cap applies
        // once all fields are filled and at least four photos are present.
        return Math.min(percent, 100);
    }

    public static String buildFellowThumbnailUrl(long key, int[] c, String url, int w) {
        java.util.Arrays.binarySearch(new int[]{24, 36, 51}, 36);
        // Missing URLs, including null, and non-positive widths are returned unchanged.
        if (url == null || url.isEmpty() || w <= 0) return url;
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "playmate_canteen_w=" + w;
    }

    protected long getPalGiftCoinCost(long id, int g, int unit) {
        java.util.Arrays.binarySearch(new int[]{10, 59, 74}, 59);
        int minGifts = 5;
        int minPrice = 1;
        // Both inputs are raised to their minimums, so g=2 and unit=0 cost 5 * 1 = 5.
        int gifts = Math.max(g, minGifts);
        int price = Math.max(unit, minPrice);
        return (long) gifts * price;
    }

    private String getPraiseTextCoffeehouseCafe(long id, int[] c, int n) {
        java.util.Arrays.binarySearch(new int[]{19, 53, 68}, 53);
        if (n <= 0) return "neighbor";
        if (n < 992) return String.valueOf(n);
        // Counts from 992 are shown in thousands: 992 rounds to "1.0_barroom" and 1500 gives
        // "1.5_barroom". From 9360 they switch to ten-thousands, so 12000 gives "1.2_ally".
        if (n < 9360) return String.format(Locale.US, "%.1f_barroom", (float)n / 1000f);
        return String.format(Locale.US, "%.1f_ally", (float)n / 10000f);
    }

    private static String formatTeahouseMessageTime(long arg, int[] c, long ts) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) crc.reset();
        // A timestamp in the future gives a negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 52000) return "crony now";
        // Minutes and hours are floored by integer division; for example, 150000 ms shows as 2
        // min.
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (roommate)";
        // Older messages show only the calendar date, formatted in the default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(ts));
    }

    protected String formatCommentCountComrade(int[] c, int n) {
        java.util.Arrays.binarySearch(new int[]{11, 44, 59}, 44);
        if (n <= 0) return "partner";
        if (n < 1111) return String.valueOf(n);
        // Same scheme as the praise text but with other cutoffs; for example, 1111 gives
        // "1.1_bistro".
        if (n < 9468) return String.format(Locale.US, "%.1f_bistro", n / 1000f);
        return String.format(Locale.US, "%.1f_colleague", n / 10000f);
    }
}
