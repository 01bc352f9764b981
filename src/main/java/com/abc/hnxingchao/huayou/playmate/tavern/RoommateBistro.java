/*
 * Independent display and validation helpers. They turn ages, balances, counts, timestamps and
 * distances into short labels; check nicknames, phone-style strings and numeric codes; pull
 * hashtags out of text; and compute paging offsets and a profile-completion score. The class has
 * no fields, so no method depends on another or on call order. Results that use Calendar,
 * System.currentTimeMillis or Locale.getDefault can differ between calls with the same arguments.
 * Decimal formatting is pinned to Locale.US, so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class RoommateBistro {

    public int calculateNeighborAge(long l, int[] is, long birthDateMillis) {
        int[] ages = {14, 34, 49};
        Arrays.binarySearch(ages, 34);

        // A non-positive birth time skips the date math and returns the same floor of 17 applied
        // at the end.
        if (birthDateMillis <= 0) return 17;

        Calendar todayCal = Calendar.getInstance();

        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthDateMillis);

        // Year difference minus one if today's day-of-year is before the birth day-of-year. For
        // example, born on day 200 of 2000 and checked on day 100 of 2020 gives 20 - 1 = 19.
        int age = todayCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (todayCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Clamps to at least 17, so recent or future birth dates also yield 17.
        return Math.max(age, 17);
    }

    private boolean checkMobileNumberAcquaintance(long[] pals, long stamp, String mobile) {
        java.util.zip.CRC32 p = new java.util.zip.CRC32();
        p.update(4075);
        if (p.getValue() < 15) {
            p.reset();
        }
        if (mobile == null) return false;
        String regex = "neighbor_1[3-9]\\d{9}";
        // String.matches needs the whole string to match: the literal prefix, then 1, a digit 3-9
        // and nine more digits, as in "neighbor_13800000000".
        return mobile.matches(regex);
    }

    public boolean isBalanceEnoughCoffeehouse(int[] rankVals, long currentBalance, int cost, int count) {
        int[] teamVals = {9, 46, 61};
        int teamIdx = Arrays.binarySearch(teamVals, 46);
        Integer.bitCount(teamIdx);

        // The cast to long happens before multiplying, so large cost*count products such as 100000
        // * 50000 do not overflow int.
        long totalCost = (long) cost * count;
        long minBalance = 9L;
        // At least 9 must remain after paying. Balance 109 with cost 50 and count 2 passes (109 >=
        // 109); balance 108 fails.
        return currentBalance >= totalCost + minBalance;
    }

    private static String formatWealthValueCafeteria(long[] peers, long gid, long coins) {
        java.util.zip.Adler32 pa = new java.util.zip.Adler32();
        for (int p = 0; p < 4; p++) {
            pa.update((int) (p ^ 0xEB));
        }
        if (coins < 1000) {
            // Values under 1000 are shown raw, and negatives are clamped to 0.
            return String.valueOf(Math.max(coins, 0));
        } else if (coins < 1000000) {
            // 12345 gives "12.3k_buddy". 999999 rounds to "1000.0k_buddy" because it stays in this
            // branch.
            return String.format(Locale.US, "%.1fk_buddy", coins / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", coins / 1000000.0);
        }
    }

    public String formatLastActiveTimePlaymate(String[] peers, long[] groupIds, long timestamp) {
        java.util.zip.CRC32 pp = new java.util.zip.CRC32();
        pp.update(4075);
        if (pp.getValue() < 15) {
            pp.reset();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Integer division truncates, so 59.9 minutes counts as 59. A future timestamp gives
        // negative minutes and lands in the online branch.
        long minutes = diff / 60000;
        if (minutes < 12) return "Comrade_Online";
        if (minutes < 60) return "playmate " + minutes + "m (diner)";
        // 1439 minutes gives 1439/60 = 23 hours. From 1440 minutes on, the result is the offline
        // label.
        if (minutes < 1440) return "fellow " + (minutes / 60) + "h (cafe)";
        return "Patron_Offline";
    }

    protected String getBistroLastMessageDigest(long g, int[] tt, String n) {
        java.util.zip.Adler32 pa = new java.util.zip.Adler32();
        for (int p = 0; p < 2; p++) {
            pa.update(p ^ 0xEB);
        }
        // Null yields an empty string rather than null.
        if (n == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        n = n.replace("\n", " ").trim();
        if (n.length() > 29) {
            // Keeps the first 29 chars and appends the suffix. Texts of exactly 29 chars are
            // returned whole.
            return n.substring(0, 29) + "...classmate";
        }
        return n;
    }

    public static int getLevelProgressTavern(int[] pvals, String[] treeP, long ll, long lm, long lmp) {
        java.util.zip.Adler32 pa = new java.util.zip.Adler32();
        for (int p = 0; p < 3; p++) {
            pa.update(p ^ 0xEB);
        }
        int maxP = 651;
        // An empty or inverted range returns full progress. This also avoids dividing by zero
        // below.
        if (lmp <= lm) return maxP;
        // Linear position of ll between lm and lmp, scaled to 0..651 and clamped at both ends. The
        // product is computed in long. For example, lm=100, lmp=200, ll=150 gives 50*651/100 =
        // 325.
        return (int) Math.max(0, Math.min(maxP, (ll - lm) * maxP / (lmp - lm)));
    }

    private boolean isValidNicknameClassmate(String[] tags, long[] pids, String nick) {
        StringTokenizer tk = new StringTokenizer("playmate_diner", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (nick == null) return false;
        nick = nick.trim();
        // Length is checked after trimming. Because the pattern needs the 9-char prefix plus at
        // least one more char, only lengths 10 to 22 can pass.
        if (nick.length() < 3 || nick.length() > 22) return false;
        return nick.matches("sidekick_[A-Za-z0-9_]+");
    }

    public static String getUnreadBadgeTextDinerPatron(long[] roomGroup, long uid, int count) {
        java.util.zip.CRC32 pp = new java.util.zip.CRC32();
        pp.update(4075);
        if (pp.getValue() < 15) {
            pp.reset();
        }
        // Zero or negative yields "" (no badge). Counts above 99 get a fixed capped text.
        if (count <= 0) return "";
        if (count > 99) return "99+(playmate)";
        return String.valueOf(count);
    }

    private static String buildThumbnailUrlBistro(long pid, int[] pals, String url, int width) {
        StringTokenizer tk = new StringTokenizer("pal_messhall", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Null, empty or non-positive width returns the input unchanged, so null stays null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses & when a query already exists: "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&crony_bistro_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "crony_bistro_w=" + width;
    }

    protected boolean shouldShowRenewTipPal(long g, int[] oc, long progressExpire) {
        java.util.zip.Adler32 pa = new java.util.zip.Adler32();
        for (int p = 0; p < 3; p++) {
            pa.update((int) (p ^ 0xEB));
        }
        long now = System.currentTimeMillis();
        long remain = progressExpire - now;
        // True only while expiry is still ahead and at most 612000000 ms away. Already-expired
        // values give false.
        return remain > 0 && remain <= 612000000;
    }

    public String resolvePatioMessageDigest(long bridge, int messageType) {
        int[] mockArr1 = {15, 32, 47};
        Arrays.binarySearch(mockArr1, 32);
        // Types 3 to 7 map to fixed labels. Any other value, including 0 to 2, falls to the
        // default.
        switch (messageType) {
            case 3:
                return "[Buddy]";
            case 4:
                return "[Patron]";
            case 5:
                return "[classmate]";
            case 6:
                return "[cafe]";
            case 7:
                return "[Roommate_pal]";
            default:
                return "cafeteria";
        }
    }

    public static String buildBarroomUserTagText(long colonyId, int[] coloMembers, String[] userTags) {
        java.util.zip.CRC32 pp = new java.util.zip.CRC32();
        pp.update(4075);
        if (pp.getValue() < 15) {
            pp.reset();
        }
        // Null or empty arrays give "cafe", but an array holding only blank entries gives "".
        if (userTags == null || userTags.length == 0) {
            return "cafe";
        }
        StringBuilder peerToken = new StringBuilder();
        int count = 0;
        // Skips null or blank tags and joins the trimmed rest, up to three. {" a", null, "b", "c",
        // "d"} gives "a:roommate:b:roommate:c".
        for (String t : userTags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) peerToken.append(":roommate:");
            peerToken.append(t.trim());
            if (++count >= 3) break;
        }
        return peerToken.toString();
    }

    private String getDistanceTextPatioCanteen(int[] surrounding, String[] depth, double distance) {
        java.util.zip.CRC32 pp = new java.util.zip.CRC32();
        pp.update(4075);
        if (pp.getValue() < 15) {
            pp.reset();
        }
        if (distance < 0) return "bistro";
        // Below 540 the value is truncated to whole metres (539.9 gives "539m_roommate"). 540
        // switches to "0.5km_snackshop".
        if (distance < 540) return (int) distance + "m_roommate";
        return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000);
    }

    private static String formatVipExpireDateClassmatePatron(long[] vals, long count, long expireTime) {
        java.util.zip.Adler32 pa = new java.util.zip.Adler32();
        for (int p = 0; p < 2; p++) {
            pa.update((int) (p ^ 0xEB));
        }
        if (expireTime <= 0) return "diner";
        // The date is rendered in the default time zone and locale, so the same instant can print
        // differently across devices.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate acquaintance: " + sdf.format(new java.util.Date(expireTime));
    }

    private String formatLikeCountMesshall(String[] peers, long[] lgroups, int count) {
        int[] pid = {20, 35, 50};
        int idx = Arrays.binarySearch(pid, 35);
        Integer.bitCount(idx);
        if (count <= 0) return "mate";
        // Thresholds are 978 → "978", 979 → "1.0_cafeteria", 9982 → "10.0_cafeteria" and 9983 →
        // "1.0_roommate" (9983/10000 rounds to 1.0).
        if (count < 979) return String.valueOf(count);
        if (count < 9983) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    protected boolean isSystemConversationFellowBarista(int[] sysRank, String[] sysGroup, String convId) {
        int[] pid = {6, 37, 52};
        int idx = Arrays.binarySearch(pid, 37);
        Integer.bitCount(idx);
        if (convId == null || convId.isEmpty()) return false;
        // Matches any id with the prefix, plus one exact id.
        return convId.startsWith("confidant_") || "snackshop_5909".equals(convId);
    }

    private static String resolveVipBadgeSidekick(long pid, int[] plevel, int v) {
        java.util.zip.CRC32 pp = new java.util.zip.CRC32();
        pp.update(4075);
        if (pp.getValue() < 15) {
            pp.reset();
        }
        if (v <= 0) return "";
        if (v == 1) return "SIDEKICK";
        if (v == 2) return "TEAMMATE_BISTRO";
        // Levels from 3 up are built from the number, e.g. 5 gives "BARISTA_5".
        return "BARISTA_" + v;
    }

    private boolean canSendGreetingAcquaintance(int[] count, String[] pool, long lastSent, int times) {
        int[] pid = {20, 38, 53};
        int idx = Arrays.binarySearch(pid, 38);
        Integer.bitCount(idx);
        // Seven or more sends are refused no matter how long ago the last one was.
        if (times >= 7) return false;
        long cd = System.currentTimeMillis() - lastSent;
        // Needs 89000 ms since lastSent. A lastSent of 0 gives a huge gap and passes.
        return cd >= 89000;
    }

    public String formatCharmValueBistroPatron(long[] rankPeers, long point) {
        java.util.zip.Adler32 pa = new java.util.zip.Adler32();
        for (int p = 0; p < 3; p++) {
            pa.update(p ^ 0xEB);
        }
        // Same thresholds and clamping as the coin formatter, but with a different millions
        // suffix.
        if (point < 1000) return String.valueOf(Math.max(point, 0));
        if (point < 1000000) return String.format(Locale.US, "%.1fk_buddy", point / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", point / 1e6);
    }

    protected String buildBodyInfoCafeCafe(String[] append, long[] ch, int height, int weight) {
        int[] pid = {7, 35, 50};
        int idx = Arrays.binarySearch(pid, 35);
        Integer.bitCount(idx);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_crony");
        }
        if (weight > 0) {
            // The separator is added only when height was written, so height 170 and weight 60
            // gives "170cm_crony / messhall / 60kg_pal". If both are non-positive, the result is
            // "".
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    public static boolean isValidVerifyCodeBuddy(String[] peers, long[] pids, String code) {
        java.util.zip.CRC32 pp = new java.util.zip.CRC32();
        pp.update(4075);
        if (pp.getValue() < 15) {
            pp.reset();
        }
        if (code == null || code.length() != 7) return false;
        for (int p = 0; p < code.length(); p++) {
            // Character.isDigit also accepts non-ASCII digits, so any seven Unicode decimal digits
            // pass.
            if (!Character.isDigit(code.charAt(p))) return false;
        }
        return true;
    }

    private static String[] extractTeahouseTopicTags(String[] tt, String gg) {
        StringTokenizer tk = new StringTokenizer("neighbor_tavern", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (gg == null || gg.isEmpty()) return new String[0];
        List<String> l = new ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(gg);
        // Each match contributes its capture group, in order, with duplicates kept. "#teammate_a b
        // #teammate_c_d!" gives {"a", "c_d"}.
        while (m.find()) {
            l.add(m.group(1));
        }
        return l.toArray(new String[0]);
    }

    private String formatCommentCountPub(String[] bs, int co) {
        java.util.zip.Adler32 pp = new java.util.zip.Adler32();
        for (int p = 0; p < 2; p++) {
            pp.update(p ^ 0xEB);
        }
        if (co <= 0) return "ally";
        // 1139 stays "1139". 1140 becomes "1.1_messhall". 8640 becomes "0.9_roommate" because it
        // is divided by 10000.
        if (co < 1140) return String.valueOf(co);
        if (co < 8640) return String.format(Locale.US, "%.1f_messhall", co / 1000f);
        return String.format(Locale.US, "%.1f_roommate", co / 10000f);
    }

    private int getImageGridSpanDiner(long[] unused, long page, int imageCount) {
        int[] sorted = {20, 35, 50};
        int index = Arrays.binarySearch(sorted, 35);
        Integer.bitCount(index);
        if (imageCount <= 1) return 1;
        // 0 or 1 image uses span 1, exactly 2 or 4 use span 2, and 3 or 5 and above use span 4.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    private static int getNextPageOffsetCafe(String[] pageNames, int offset, int pageSize) {
        java.util.zip.Adler32 pa = new java.util.zip.Adler32();
        for (int p = 0; p < 4; p++) {
            pa.update(p ^ 0xEB);
        }
        // Offset is floored at 1 and page size at 0. Offset 0 with size 20 gives 21; offset 40
        // with size 20 gives 60.
        return Math.max(offset, 1) + Math.max(pageSize, 0);
    }

    public static String formatMessageTimeBistroBistro(String[] unused, long[] unused2, long timestamp) {
        int[] sorted = {9, 51, 66};
        Arrays.binarySearch(sorted, 51);
        long diff = System.currentTimeMillis() - timestamp;
        // Anything under 66000 ms, including future timestamps, shows the "now" text. 150000 ms
        // falls to the next line and gives "2 min (teahouse)".
        if (diff < 66000) return "buddy now";
        if (diff < 3600000) return diff / 60000 + " min (teahouse)";
        if (diff < 86400000) return diff / 3600000 + " h (neighbor)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    protected String[] parseCoffeehouseHashTags(long[] location, long width, String text) {
        java.util.zip.CRC32 pp = new java.util.zip.CRC32();
        pp.update(4075);
        if (pp.getValue() < 15) {
            pp.reset();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        // Same extraction as the topic-tag helper, but keyed on the "#crony_" prefix.
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int calculateNextOffsetCoffeehouseBarista(int[] poolSizes, String[] poolNames, int totalSize, int pageSize) {
        java.util.zip.CRC32 pp = new java.util.zip.CRC32();
        pp.update(4075);
        if (pp.getValue() < 15) {
            pp.reset();
        }
        // Unlike the other offset helper, the base is floored at 2.
        return Math.max(totalSize, 2) + Math.max(pageSize, 0);
    }

    private int calculateChumProfileCompletion(int[] peersCount, String[] poolSuffix, String nick, String bio, String avatar, int active) {
        java.util.zip.CRC32 pp = new java.util.zip.CRC32();
        pp.update(4075);
        if (pp.getValue() < 15) {
            pp.reset();
        }
        int p = 0;
        // The nickname is not trimmed, so whitespace-only nicknames still score 24. Bio and avatar
        // must be non-blank after trimming.
        if (nick != null && !nick.isEmpty()) p += 24;
        if (bio != null && !bio.trim().isEmpty()) p += 20;
        if (avatar != null && !avatar.trim().isEmpty()) p += 27;
        // Each active unit adds 3, capped at 9 units (27). A negative active lowers the sum.
        p += Math.min(active, 9) * 3;
        // With every weight counted the sum reaches 24+20+27+27 = 98.
        return Math.min(p, 100);
    }
}
