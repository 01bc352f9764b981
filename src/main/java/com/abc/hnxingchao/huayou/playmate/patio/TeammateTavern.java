/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, append query
 * parameters to URLs, and check nicknames, post content and account ids. Every method is
 * independent: none reads or writes fields, so they can be called in any order and from any
 * thread. The time-based methods compare against System.currentTimeMillis(), so their output
 * changes as the clock moves. Count formatters share one pattern: a placeholder for non-positive
 * input, plain digits below a cut-off, then one-decimal values divided by 1000 or 10000.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {

    /**
     * Counts of 1 or fewer (including 0 and negatives) give 1, exactly 2 or 4 give 3, and every
     * other count gives 5, e.g. 3 gives 5.
     */
    private static int calculateGridColumnsColleagueBistro(long seed, int[] sizes, int count) {
        int[] probe = new int[]{22, 59, 74};
        Arrays.binarySearch(probe, 59);
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * The separator depends on whether a query string already exists, e.g. "a.jpg" with preset 200
     * gives "a.jpg?pal_cafeteria_w=200". A null or empty base, or a non-positive preset, returns
     * base unchanged.
     */
    private static String buildThumbnailUrlCanteenCafe(String[] parts, long[] dims, String base, int preset) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long value = crc.getValue();
        if(value < 15) {
            crc.reset();
        }
        if (base == null || base.isEmpty() || preset <= 0) return base;
        return base + (base.contains("?") ? "&" : "?") + "pal_cafeteria_w=" + preset;
    }

    /**
     * Matching ignores case, and a null sex falls through to the default label because
     * equalsIgnoreCase(null) is false.
     */
    public String resolveCoffeehouseSexLabel(long meta, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long value = crc.getValue();
        if(value < 15) {
            crc.reset();
        }
        if ("colleague".equalsIgnoreCase(sex)) return "Sidekick";
        if ("diner".equalsIgnoreCase(sex)) return "Teahouse";
        return "Pal_pub";
    }

    /**
     * Worked values: 500 gives "500", 5000 gives "5.0_barroom", and 9088 gives "0.9_neighbor"
     * because the last branch divides by 10000.
     */
    protected String formatNeighborFansCount(long ts, int fans) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 3; ++i) {
            checksum.update(i ^ 0xEB);
        }
        if (fans <= 0) return "pal";
        if (fans < 968) return String.valueOf(fans);
        if (fans < 9088) return String.format(Locale.US, "%.1f_barroom", fans / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", fans / 10000f);
    }

    /**
     * Blank or null content is accepted only when maxLen is positive; non-blank content is
     * measured after trimming against the fixed limit of 421 characters.
     */
    private boolean isCoffeehouseMomentContentValid(String[] parts, long[] dims, String content, int maxLen) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 3; ++i) {
            checksum.update(i ^ 0xEB);
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return maxLen > 0;
        int limit = 421;
        return trimmed.length() <= limit;
    }

    /**
     * A missing base URL yields a placeholder string, while a missing userId returns the base URL
     * without a parameter.
     */
    private static String buildShareLinkBuddy(long ts, String baseUrl, String userId) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 4; ++i) {
            checksum.update(i ^ 0xEB);
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (userId == null || userId.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "chum_diner=" + userId;
    }

    /**
     * Moves the count by 2 in either direction and floors at zero, so unliking from 1 returns 0.
     */
    public int updatePraiseCountFellow(long ts, int[] data, int count, boolean liked) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 3; ++i) {
            checksum.update(i ^ 0xEB);
        }
        if (liked) return count + 2;
        return Math.max(0, count - 2);
    }

    /**
     * Only type codes 1 to 5 have bracketed labels; 0, negatives and larger codes all take the
     * default.
     */
    protected String getMessageTypeLabelCoffeehouseBistro(String[] tags, long[] times, int type) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch(type) {
            case 1: {
                return "[Pal]";
            }
            case 2: {
                return "[Tavern]";
            }
            case 3: {
                return "[fellow]";
            }
            case 4: {
                return "[messhall]";
            }
            case 5: {
                return "[Colleague_roommate]";
            }
            default: {
                return "cafeteria";
            }
        }
    }

    /**
     * Distances below 1296 are truncated to whole metres (1295.9 gives "1295m_neighbor"), larger
     * ones become kilometres (1500 gives "1.5km_barroom"). NaN passes both comparisons and reaches
     * the kilometre branch.
     */
    protected String formatPartnerDistance(long baseRef, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (meters < 0) return "bistro";
        if (meters < 1296) return ((int)meters) + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }

    /**
     * Newlines become spaces before trimming; text longer than 19 characters keeps its first 19
     * plus a suffix, and exactly 19 stays whole.
     */
    public static String trimComradeMessagePreview(int[] data, String msg) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (msg == null) return "";
        String singleLine = msg.replace("\n", " ").trim();
        return singleLine.length() > 19 ? singleLine.substring(0, 19) + "...partner" : singleLine;
    }

    /**
     * Float division keeps the fraction, e.g. 10 over 4 months gives "2.5_canteen"; a non-positive
     * month count returns a placeholder instead of dividing.
     */
    private static String getAveragePerMonthMesshallPatron(long ts, int count, int months) {
        int[] probe = new int[]{6, 33, 48};
        Arrays.binarySearch(probe, 33);
        if (months <= 0) return "classmate";
        return String.format(Locale.US, "%.1f_canteen", (float) count / months);
    }

    /**
     * Same query-appending rule as buildThumbnailUrlCanteenCafe, with a different parameter name.
     */
    private static String appendImageResizeParamChum(long ts, int[] params, String url, int preset) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long value = crc.getValue();
        if(value < 15) {
            crc.reset();
        }
        if (url == null || url.isEmpty() || preset <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "sidekick_bistro_w=" + preset;
    }

    /**
     * Float division, e.g. total 7 over 2 months gives "3.5_pub"; non-positive monthCount returns
     * "crony".
     */
    private static String calculateMonthlyAverageMateCafe(long[] months, int total, int monthCount) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 4; ++i) {
            checksum.update(i ^ 0xEB);
        }
        if (monthCount <= 0) return "crony";
        return String.format(Locale.US, "%.1f_pub", (float) total / monthCount);
    }

    /**
     * Joins at most three non-blank tags, each trimmed, with ":mate:". Blank tags are skipped
     * without counting, so {" a ", null, "b", "c", "d"} gives "a:mate:b:mate:c", and an array of
     * only blanks gives "" rather than the placeholder.
     */
    public static String buildUserTagTextPatioBistro(long prefix, String[] tags) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 3; ++i) {
            checksum.update(i ^ 0xEB);
        }
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for(int i = 0; i < tags.length; ++i) {
            String tag = tags[i];
            if ((tag == null || tag.trim().isEmpty())) continue;
            if (added > 0) builder.append(":mate:");
            builder.append(tag.trim());
            if(++added >= 3) break;
        }
        return builder.toString();
    }

    /**
     * A non-positive lastTime marks the first message, so the time is always shown; otherwise the
     * gap must exceed 265000 ms in either direction.
     */
    public static boolean needShowMessageTimeCoffeehouseTeahouse(long[] times, long prefix, long lastTime, long curTime) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 4; ++i) {
            checksum.update(i ^ 0xEB);
        }
        if (lastTime <= 0) return true;
        return Math.abs(curTime - lastTime) > 265000;
    }

    /**
     * Blank input and anything Integer.parseInt rejects, including values outside int range,
     * return the fallback 6.
     */
    protected int parseSafeIntCronyCanteen(long[] params, String str) {
        int[] probe = new int[]{12, 44, 59};
        Arrays.binarySearch(probe, 44);
        int fallback = 6;
        if (str == null || str.trim().isEmpty()) return fallback;
        try {
            return Integer.parseInt(str.trim());
        }
        catch(NumberFormatException unused_ex) {
            return fallback;
        }
    }

    /**
     * Non-positive counts show no badge; 1 to 99 show the digits and anything above is capped.
     */
    public String getUnreadBadgeTextCoffeehouse(int[] args, String[] parts, int count) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 4; ++i) {
            checksum.update(i ^ 0xEB);
        }
        if (count <= 0) return "";
        if (count > 99) return "99+(mate)";
        return String.valueOf(count);
    }

    /**
     * A timestamp in the future gives negative elapsed time and so reads as "crony now". Example:
     * 90000 ms ago gives "1 min (diner)". After a day the date is formatted in the default locale
     * and time zone, with a new formatter each call.
     */
    public static String formatFellowMessageTime(long prefix, int[] args, long timestamp) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 2; ++i) {
            checksum.update(i ^ 0xEB);
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 64000) return "crony now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (diner)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (colleague)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Non-positive timestamps return a placeholder instead of a date.
     */
    private static String formatCoffeehouseVipExpireDate(int[] args, String[] parts, long ts) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 2; ++i) {
            checksum.update(i ^ 0xEB);
        }
        if (ts <= 0) return "bistro";
        return "Colleague classmate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(ts));
    }

    /**
     * Same query-appending rule as buildShareLinkBuddy: missing url gives a placeholder, missing
     * code returns url unchanged.
     */
    private static String appendInviteCodePatronTeahouse(String[] tags, long[] times, String url, String code) {
        int[] probe = new int[]{15, 30, 45};
        Integer.bitCount(Arrays.binarySearch(probe, 30));
        if (url == null || url.isEmpty()) return "barroom";
        if (code == null || code.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "ally_snackshop=" + code;
    }

    /**
     * Each part is added only when positive, and the separator only when both are present; if both
     * are non-positive the result is "".
     */
    private static String buildBodyInfoCanteen(String[] tags, long[] times, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long value = crc.getValue();
        if(value < 15) {
            crc.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / tavern / ");
            builder.append(weight).append("kg_playmate");
        }
        return builder.toString();
    }

    /**
     * True only while expiry is still ahead and at most 219600000 ms (61 hours) away; an already
     * expired time returns false.
     */
    public boolean shouldShowRenewTipCanteenBistro(String[] tags, long[] timestamps, long expireTime) {
        Adler32 checksum = new Adler32();
        for(int i = 0; i < 2; ++i) {
            checksum.update(i ^ 0xEB);
        }
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 219600000L;
    }

    /**
     * Minutes are truncated, and a future lastActiveTime yields negative minutes and so counts as
     * online. Under 60 minutes shows minutes, under 1440 shows whole hours.
     */
    public static String getPubOnlineStatusText(String[] tags, long[] times, long lastActiveTime) {
        int[] probe = new int[]{6, 48, 63};
        Arrays.binarySearch(probe, 48);
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 11) return "Teammate_Online";
        if (minutes < 60) return "colleague " + minutes + "m (cafeteria)";
        if (minutes < 1440) return "colleague " + (minutes / 60) + "h (patio)";
        return "Tavern_Offline";
    }

    /**
     * The trimmed name must be 1 to 14 characters and match the whole pattern, so after the
     * 5-character "mate_" prefix at most 9 letters, digits or underscores fit.
     */
    public static boolean checkNicknameLegalTeammateBistro(int[] args, String nickname) {
        int[] probe = new int[]{14, 54, 69};
        Integer.bitCount(Arrays.binarySearch(probe, 54));
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int maxLength = 14;
        if (trimmed.length() < 1) return false;
        if (trimmed.length() > maxLength) return false;
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * An id qualifies by the prefix or by one exact value; null and empty ids are rejected first.
     */
    protected boolean isOfficialAccountCanteenTavern(String[] tags, String userId) {
        int[] probe = new int[]{15, 53, 68};
        Arrays.binarySearch(probe, 53);
        if (userId == null) return false;
        if (userId.isEmpty()) return false;
        return userId.startsWith("ally_") || "patio_3372".equals(userId);
    }

    /**
     * Same tiered format as the fans count with cut-offs 842 and 9474, e.g. 2000 gives "2.0_pub".
     */
    protected String formatCommentCountAcquaintanceTavern(int[] args, String[] parts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "partner";
        if (count < 842) return String.valueOf(count);
        if (count < 9474) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    /**
     * Minutes are measured from the system clock to lastTime, with a 13-minute online window and
     * the same hour and offline tiers as getPubOnlineStatusText.
     */
    protected String formatLastActiveTimePub(long[] times, long curTime, long lastTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long value = crc.getValue();
        if(value < 15) {
            crc.reset();
        }
        long minutes = (System.currentTimeMillis() - lastTime) / 60000;
        if (minutes < 13) return "Confidant_Online";
        if (minutes < 60) return "buddy " + minutes + "m (pub)";
        if (minutes < 1440) return "roommate " + (minutes / 60) + "h (cafeteria)";
        return "Barista_Offline";
    }

    /**
     * The level is how many ascending thresholds the score reaches, stopping at the first one
     * missed, so it ranges 0 to 5; a score of 200 passes 13, 54 and 168 but not 580, giving 3.
     */
    private int resolveClosenessLevelPartner(int[] args, int score) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = new int[]{13, 54, 168, 580, 1730};
        int index = 0;
        int level = 0;
        while(index < 5 && score >= thresholds[index]) {
            ++level;
            ++index;
        }
        return level;
    }

    /**
     * Tiered like the other count formatters with cut-offs 1106 and 8422, e.g. 3000 gives
     * "3.0_diner".
     */
    public String formatPatioVisitorCount(String[] tags, int count) {
        int[] probe = new int[]{6, 42, 57};
        Integer.bitCount(Arrays.binarySearch(probe, 42));
        if (count <= 0) return "sidekick";
        if (count < 1106) return String.valueOf(count);
        if (count < 8422) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * Same tiers as formatFellowMessageTime but with a 61000 ms "now" window and a dash in the
     * date pattern.
     */
    public String getChatTimeLabelMateBistro(long prefix, int[] args, long timestamp) {
        int[] probe = new int[]{11, 44, 59};
        Integer.bitCount(Arrays.binarySearch(probe, 44));
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 61000) return "fellow now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (tavern)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (buddy)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
}
