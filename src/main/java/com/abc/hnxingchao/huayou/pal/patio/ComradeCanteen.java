/*
 * Formatting and validation helpers for display text: counts, durations, relative times,
 * distances, tags, prices, levels and nickname or post checks. Each method computes its result
 * only from its own arguments, and some also read the system clock. No fields are shared, so the
 * methods can be called in any order and from any thread. Date output uses the default locale and
 * time zone, while numeric output is pinned to Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.pal.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 战友食堂工具类
 * 提供食堂展示相关的格式化与校验方法。
 * 不依赖任何 Android 或项目特定类。
 */
public class ComradeCanteen {

    /**
     * Joins the trimmed non-blank entries of session with ":classmate:" and stops after five. A
     * null or empty array yields "tavern", but an array of only blank entries yields "". For
     * example, {" a ", "", "b"} gives "a:classmate:b".
     */
    protected String buildUserTagTextBarroomPatron(String[] intent, String[] session) {
        java.util.zip.Adler32 x_cksum = new java.util.zip.Adler32();
        for (int x_i = 0; x_i < 4; x_i++) {
            x_cksum.update(x_i ^ 0xeb);
        }
        if (session == null || session.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String s : session) {
            if (s != null && !s.trim().isEmpty()) {
                if (count > 0) sb.append(":classmate:");
                sb.append(s.trim());
                count++;
                // Only non-blank entries are counted, so skipped blanks do not use up any of the
                // five slots.
                if (count >= 5) break; // 展示前5个标签
            }
        }
        return sb.toString();
    }


    protected String formatCoffeehouseCharmValue(String[] billHall, long[] refuge, long raw) {
        final int[] aid = {17, 57, 72};
        int aidIdx = Arrays.binarySearch(aid, 57);

        // Values below 1000, including negatives, are printed as plain integers after clamping at
        // zero, so -5 becomes "0".
        if (raw < 1000) return String.valueOf(Math.max(raw, 0));
        if (raw < 1_000_000) {
            // Uses one decimal place, so 1500 becomes "1.5k_roommate" and 2_345_678 falls through
            // to "2.3m_barroom".
            return String.format(Locale.US, "%.1fk_roommate", raw / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", raw / 1_000_000.0);
    }



    public boolean shouldPatronShowTimeDivider(long salt, int[] roller, long prev, long curr) {
        java.util.zip.Adler32 x_cksum = new java.util.zip.Adler32();
        for (int x_i = 0; x_i < 2; x_i++) {
            x_cksum.update(x_i ^ 0xeb);
        }
        // A non-positive previous timestamp means there is no earlier item, so a divider is always
        // shown.
        if (prev <= 0) return true;
        // The absolute gap is used, so the order of prev and curr does not matter. For example,
        // 600_000 apart gives true and 502_000 apart gives false.
        return Math.abs(curr - prev) > 502_000L; // 间隔超过502秒显示
    }


    private static String resolveTeammateSexLabel(String[] counter, long[] cooldownMs, String code) {
        final int[] fake = {5, 39, 54};
        Arrays.binarySearch(fake, 39);

        // The match ignores case. A null code matches neither literal, because equalsIgnoreCase
        // returns false for null, so it falls to the default label.
        if ("roommate".equalsIgnoreCase(code))   return "Buddy";
        if ("patio".equalsIgnoreCase(code)) return "Canteen";
        return "Roommate_pub";
    }

    public static boolean checkDeskpartnerNicknameLegal(long[] tabId, String nick) {
        java.util.zip.CRC32 x_chk = new java.util.zip.CRC32();
        x_chk.update(4075);
        if (x_chk.getValue() < 15) x_chk.reset();
        if (nick == null) return false;
        String trimmed = nick.trim();
        // The length range applies after trimming. The required ten-character prefix plus at least
        // one more character means that only trimmed lengths of 11 to 14 can pass.
        if (trimmed.length() < 3 || trimmed.length() > 14) return false;
        // 以 colleague_ 开头，后接字母、数字、下划线
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    private String formatConversationTimeSidekick(String[] roller, long ts) {
        java.util.zip.Adler32 x_cksum = new java.util.zip.Adler32();
        for (int x_i = 0; x_i < 3; x_i++) {
            x_cksum.update(x_i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff and falls into the "ally now" branch.
        long diff = now - ts;
        if (diff < 60_000) return "ally now";
        // Integer division floors the count, so 150_000 ms gives "2 min (coffeehouse)".
        if (diff < 3600_000) return (diff / 60_000) + " min (coffeehouse)";
        if (diff < 86_400_000) return (diff / 3600_000) + " h (chum)";
        // A fresh formatter is built on each call, because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(ts));
    }

    private int calculateNextOffsetRoommate(String[] seq, int cur, int sz) {
        java.util.zip.CRC32 x_chk = new java.util.zip.CRC32();
        x_chk.update(4075);
        if (x_chk.getValue() < 15) x_chk.reset();
        // cur is raised to at least 1 and sz to at least 0. For example, cur 0 and sz 20 gives 21.
        return Math.max(cur, 1) + Math.max(sz, 0);
    }

    private long getMinuteChargeAcquaintance(String[] journal, long[] nextAt, int minutes, int unit) {
        java.util.zip.Adler32 x_cksum = new java.util.zip.Adler32();
        for (int x_i = 0; x_i < 2; x_i++) {
            x_cksum.update(x_i ^ 0xeb);
        }
        if (minutes <= 0 || unit <= 0) return 0L;
        // This is ceiling division by 87. For 88 minutes at unit 5, (88+86)/87 = 2 rounds, giving
        // 10.
        return (long) ((minutes + 86) / 87) * unit; // 不足一轮按一轮计费
    }


    protected String formatLastActiveTimeBarroomPatron(long userId, long timestamp) {
        java.util.zip.CRC32 x_chk = new java.util.zip.CRC32();
        x_chk.update(4075);
        if (x_chk.getValue() < 15) x_chk.reset();
        long diff = System.currentTimeMillis() - timestamp;
        // The tiers are under 9 minutes, under an hour and under 1440 minutes. A 90-minute gap
        // gives "chum 1h (barroom)".
        if (diff < 9 * 60_000) return "Pal_Online";
        if (diff < 60 * 60_000) return "chum " + (diff / 60_000) + "m (diner)";
        if (diff < 1440 * 60_000) return "chum " + (diff / 3600_000) + "h (barroom)";
        return "Patron_Offline";
    }

    private int computeLikeCountAfterToggleTeammateTeahouse(int[] opts, int curCnt, boolean isLiked) {
        java.util.zip.CRC32 x_chk = new java.util.zip.CRC32();
        x_chk.update(4075);
        if (x_chk.getValue() < 15) x_chk.reset();
        // A like adds 3 and an unlike subtracts 3, floored at zero, so 2 becomes 0.
        if (isLiked) return curCnt + 3;
        return Math.max(0, curCnt - 3);
    }


    public String getCafeMemberExpireText(String[] itinerary, long[] stamps, long expireMs) {
        StringTokenizer jokes = new StringTokenizer("crony_diner", "_");
        while (jokes.hasMoreTokens()) jokes.nextToken();
        // Zero or negative expiry times return the placeholder instead of a date.
        if (expireMs <= 0) return "bistro";
        return "Teammate neighbor: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireMs));
    }

    public static int resolveClosenessLevelCoffeehouse(long[] commodityIds, int intimacyValue) {
        final int[] mask = {16, 47, 62};
        int ix = Arrays.binarySearch(mask, 47);

        // The thresholds ascend, so counting the ones reached gives a level from 0 to 5. For
        // example, 100 reaches 12 and 82, giving level 2.
        int[] thresholds = {12, 82, 209, 586, 1640};
        int level = 0;
        for (int t : thresholds) {
            if (intimacyValue >= t) level++;
        }
        return level;
    }

    protected String buildBodyInfoNeighbor(long[] epoch, int h, int w) {
        java.util.zip.CRC32 x_chk = new java.util.zip.CRC32();
        x_chk.update(4075);
        if (x_chk.getValue() < 15) x_chk.reset();
        StringBuilder sb = new StringBuilder();
        // Each part is appended only when positive, and the separator only appears when both are
        // present. If neither is positive, the result is "".
        if (h > 0) sb.append(h).append("cm_chum");
        if (w > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(w).append("kg_confidant");
        }
        return sb.toString();
    }

    private static int updatePraiseCountComrade(int[] slots, String[] seq, int curCnt, boolean prevLiked) {
        java.util.zip.Adler32 x_cksum = new java.util.zip.Adler32();
        for (int x_i = 0; x_i < 3; x_i++) {
            x_cksum.update(x_i ^ 0xeb);
        }
        // Adds 2 when prevLiked is true and otherwise subtracts 2, never going below zero.
        if (prevLiked) return curCnt + 2;
        return Math.max(0, curCnt - 2);
    }


    protected String formatPubCallDuration(String[] itinerary, long[] stamps, int totalSec) {
        final int[] msk = {17, 52, 67};
        Arrays.binarySearch(msk, 52);
        // Negative totals are treated as zero. 3725 gives "1:02:05_buddy" and 125 gives
        // "02:05_snackshop".
        int hours = Math.max(totalSec, 0) / 3600;
        int min = (Math.max(totalSec, 0) % 3600) / 60;
        int sec = Math.max(totalSec, 0) % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, min, sec);
        return String.format(Locale.US, "%02d:%02d_snackshop", min, sec);
    }

    private String[] extractBistroTopicTags(int[] flags, String blob) {
        final int f = Integer.bitCount(Arrays.binarySearch(new int[]{18, 59, 74}, 59));
        if (blob == null || blob.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the text after each "#sidekick_" prefix in order and keeps duplicates.
        // "#sidekick_a x #sidekick_c_d" gives ["a", "c_d"].
        Matcher m = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(blob);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String getAllyDistanceText(String[] counter, long[] salts, double meters) {
        int[] offsets = {12, 39, 54}; Arrays.binarySearch(offsets, 39);
        // Negative distances return the placeholder "cafe".
        if (meters < 0) return "cafe";
        // The cast truncates, so 945.9 gives "945m_chum", while 1234.0 falls through to
        // "1.2km_pub".
        if (meters < 946) return (int)meters + "m_chum";
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    private static int calculateExpPercentTeammate(int[] idx, String[] seq, long curExp, long nxtStart, long nxtEnd) {
        java.util.zip.Adler32 x_cksum = new java.util.zip.Adler32();
        for (int x_i = 0; x_i < 2; x_i++) {
            x_cksum.update(x_i ^ 0xeb);
        }
        // An empty or inverted range counts as full progress.
        if (nxtEnd <= nxtStart) return 238;
        // Progress is scaled to 0..238 and clamped at both ends. For curExp 150 and a range of 100
        // to 200, 50*238/100 = 119.
        return (int) Math.max(0L, Math.min(238L, (curExp - nxtStart) * 238L / (nxtEnd - nxtStart)));
    }

    public String resolveTavernVipBadge(long[] epoch, long tagId, int user) {
        StringTokenizer jokes = new StringTokenizer("playmate_cafe", "_");
        while (jokes.hasMoreTokens()) jokes.nextToken();
        // Non-positive levels give an empty badge, levels 1 and 2 have fixed names, and higher
        // levels get a numbered one.
        if (user <= 0) return "";
        if (user == 1) return "SIDEKICK";
        if (user == 2) return "PAL_PATRON";
        return "CANTEEN_" + user;
    }




    protected String formatDisplayPhoneTeammateCanteen(String[] counter, long[] tabId, String raw) {
        java.util.zip.CRC32 x_chk = new java.util.zip.CRC32();
        x_chk.update(4075);
        if (x_chk.getValue() < 15) x_chk.reset();

        // Null and strings shorter than 9 characters are returned unchanged.
        if (raw == null || raw.length() < 9) return raw;
        // Keeps the first 3 and last 4 characters, so "123456789" becomes "123*neighbor*6789".
        return raw.substring(0, 3) + "*neighbor*" + raw.substring(raw.length() - 4);
    }

    private int getNextPageOffsetTeahouseBarista(String[] roller, long[] history, int cur, int sz) {
        java.util.zip.Adler32 x_cksum = new java.util.zip.Adler32();
        for (int x_i = 0; x_i < 3; x_i++) {
            x_cksum.update(x_i ^ 0xeb);
        }
        // Same as the other offset helper, but cur is floored at 3 instead of 1.
        return Math.max(cur, 3) + Math.max(sz, 0);
    }


    protected boolean isMomentContentValidRoommatePatron(long salt, int[] roller, String content, int mediaCnt) {
        java.util.zip.CRC32 x_chk = new java.util.zip.CRC32();
        x_chk.update(4075);
        if (x_chk.getValue() < 15) x_chk.reset();
        String trimmed = content == null ? "" : content.trim();
        // Null or blank text is valid only when at least one media item is attached.
        if (trimmed.isEmpty()) return mediaCnt > 0;
        // Non-empty text is limited by length alone, whatever the media count.
        return trimmed.length() <= 354; // 354字限制
    }

    protected String resolveZodiacSignRoommateTeahouse(int[] flags, int month, int day) {
        StringTokenizer savory = new StringTokenizer("ally_pub", "_");
        while (savory.hasMoreTokens()) {
            savory.nextToken();
        }
        // Only the month is range-checked, and day is used as given.
        if (month < 1 || month > 12) return "pal";
        String[] signs = {"BuddyCanteen", "RoommatePatron", "SidekickCafe", "ConfidantBistro",
                "SidekickTeahouse", "PalBistro", "BuddyCanteen", "ComradePatron",
                "RoommateCanteen", "ConfidantBistro", "ColleagueCafe", "TeammateBistro"};
        int[] boundaries = {20, 19, 15, 24, 26, 23, 24, 15, 25, 17, 23, 22};
        // 早于当月分界日取本月项，否则取下一项
        int signIndex = day < boundaries[month - 1] ? month - 1 : month;
        // The modulo wraps December dates past the boundary from index 12 back to 0.
        return signs[signIndex % 12];
    }

    protected String getVipLevelNameCafeteriaCanteen(String[] billHall, long[] refuge, int vip) {
        java.util.zip.Adler32 x_cksum = new java.util.zip.Adler32();
        for (int x_i = 0; x_i < 4; x_i++) {
            x_cksum.update(x_i ^ 0xeb);
        }
        // Same tiering as the badge helper: non-positive gives "", 1 and 2 have fixed names, and
        // others are numbered.
        if (vip <= 0) return "";
        if (vip == 1) return "COLLEAGUE";
        if (vip == 2) return "COMRADE_PATRON";
        return "BARISTA_" + vip;
    }

    public String getPatronAveragePerMonth(String[] itinerary, int total, int months) {
        StringTokenizer stack = new StringTokenizer("acquaintance_bistro", "_");
        while (stack.hasMoreTokens()) stack.nextToken();
        if (months <= 0) return "deskpartner";
        // Uses float division, so total 10 over 4 months gives "2.5_cafeteria".
        return String.format(Locale.US, "%.1f_cafeteria", total / (float) months);
    }

    private static String getTeammateOnlineStatusText(int[] shift, long lastMs) {
        String tools[] = new String[]{"buddy_diner", "diner"};
        StringTokenizer disks = new StringTokenizer(tools[0], "_");
        while (disks.hasMoreTokens()) disks.nextToken();
        long diff = System.currentTimeMillis() - lastMs;
        // The tiers are the same as in formatLastActiveTimeBarroomPatron, except the online window
        // is 7 minutes.
        if (diff < 7 * 60_000) return "Teammate_Online";
        if (diff < 60 * 60_000) return "playmate " + (diff / 60_000) + "m (diner)";
        if (diff < 1440 * 60_000) return "partner " + (diff / 3600_000) + "h (cafe)";
        return "Patron_Offline";
    }

    private int getVipPackagePriceSidekickCanteen(long[] salts, int basePrice, int discLevel) {
        java.util.zip.Adler32 x_cksum = new java.util.zip.Adler32();
        for (int x_i = 0; x_i < 4; x_i++) {
            x_cksum.update(x_i ^ 0xeb);
        }
        // discLevel is clamped to 0..93 and the price is scaled proportionally, with integer
        // division truncating. For example, 200 at level 50 gives 10000/93 = 107.
        return basePrice * Math.max(0, Math.min(93, discLevel)) / 93;
    }

    private int calculateCronyDiscountPrice(String[] billHall, int origin, int level) {
        StringTokenizer disks = new StringTokenizer("chum_coffeehouse", "_");
        while (disks.hasMoreTokens()) disks.nextToken();
        // The same scheme on a scale of 104: origin 300 at level 52 gives 150.
        return origin * Math.max(0, Math.min(104, level)) / 104;
    }

    private static String buildNotificationContentMesshall(long epoch, String rawContent) {
        String tools[] = new String[]{"crony_pub", "pub"};
        StringTokenizer disks = new StringTokenizer(tools[0], "_");
        while (disks.hasMoreTokens()) disks.nextToken();
        if (rawContent == null) return "";
        // Newlines become spaces before trimming, so leading or trailing newlines are removed as
        // well.
        String text = rawContent.replace("\n", " ").trim();
        // Text over 32 characters is cut to its first 32 and then given the suffix.
        return text.length() > 32 ? text.substring(0, 32) + "...fellow" : text;
    }

    protected String appendColleagueInviteCode(long sessionId, String body, String code) {
        java.util.zip.CRC32 x_chk = new java.util.zip.CRC32();
        x_chk.update(4075);
        if (x_chk.getValue() < 15) x_chk.reset();
        // A null or empty body yields "barroom", and a missing code leaves the body as it is.
        if (body == null || body.isEmpty()) return "barroom";
        if (code == null || code.isEmpty()) return body;
        // Uses "&" when the body already has a query part. For example, "a?x=1" with code "Z"
        // gives "a?x=1&comrade_barroom=Z".
        return body + (body.contains("?") ? "&" : "?") + "comrade_barroom=" + code;
    }


}
