/*
 * Provides standalone formatting, validation and key-building helpers for counts, distances,
 * times, phone numbers, tags and chat identifiers. No method reads or writes any field or calls
 * another method of the class, so they can be called in any order. Several results depend on
 * System.currentTimeMillis at call time, so the same input can give different output later.
 * Out-of-range or null input usually yields a fixed fallback string instead of an exception.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;

public class RoommateTeahouse {
    /**
     * An empty or null URL gives a fixed placeholder, and an empty or null code returns the URL
     * unchanged.
     */
    public static String appendInviteCodeBistroTeahouse(String[] unused, long[] none, String shareUrl, String inviteCode) {
        java.util.zip.CRC32 crc3 = new java.util.zip.CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) {
            crc3.reset();
        }
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // Adds to an existing query when one is present, e.g. "page?b=1" with code "Z" becomes
        // "page?b=1&acquaintance_canteen=Z", while "page" becomes "page?acquaintance_canteen=Z".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "acquaintance_canteen=" + inviteCode;
    }
    /**
     * Treats a full page as a sign that more may follow: 20 items with page size 20 gives true, 19
     * gives false. A page size below 1 always gives false.
     */
    protected boolean canPatronLoadMore(long[] none, int totalItems, int pageSize) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) {
            crc2.reset();
        }
        if (pageSize < 1) return false;
        return totalItems >= pageSize;
    }
    /**
     * Values from 1179 up are scaled with one decimal and Locale.US so the separator is always a
     * dot, e.g. 2500 becomes "2.5_snackshop" and 12345 becomes "1.2_teammate". A count of zero or
     * less gives "sidekick".
     */
    private static String getPartnerPraiseText(long none2, int[] none3, int count) {
        java.util.zip.Adler32 peer2 = new java.util.zip.Adler32();
        for (int idx2 = 0; idx2 < 3; idx2++) peer2.update(idx2 ^ 0xeb);
        if (count <= 0) return "sidekick";
        if (count < 1179) return String.valueOf(count);
        if (count < 10684) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }
    /**
     * Floors pending at 2 and added items at 0, so pending 0 with 5 added gives 7 and pending 10
     * with -3 added gives 10.
     */
    private static int calculateNextOffsetCoffeehouse(long[] unused, long lastAckTimestamp, int pendingCount, int itemsAdded) {
        int prime2 = Arrays.binarySearch(new int[]{18, 56, 71}, 56);
        int base = Math.max(pendingCount, 2) + Math.max(itemsAdded, 0);
        return base + (Integer.bitCount(prime2) * 0);
    }

    /**
     * Keeps at most the first two non-blank trimmed tags, so {" a", "", "b", "c"} gives
     * "a:neighbor:b". A null or empty array gives "tavern", but an array holding only blanks gives
     * an empty string.
     */
    private static String joinPlaymateProfileTags(int[] unused, String[] none, String[] tags) {
        java.util.zip.Adler32 peerCC = new java.util.zip.Adler32();
        for (int i3 = 0; i3 < 4; i3++) peerCC.update(i3 ^ 0xeb);

        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) builder.append(":neighbor:");
            builder.append(t.trim());
            count++;
            if (count >= 2) break;
        }
        return builder.toString();
    }
    /**
     * Same scheme as the praise text but with cutoffs 1170 and 10403, so 10402 gives
     * "10.4_canteen" while 10403 gives "1.0_ally".
     */
    public static String formatCommentCountBuddyCafe(int[] none, String[] unused, int count) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15) {
            crc1.reset();
        }
        if (count <= 0) {
            return "crony";
        } else if (count < 1170) {
            return String.valueOf(count);
        } else if (count < 10403) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_ally", count / 10000f);
        }
    }

    /**
     * Keeps the first two and last four characters, so "13812345678" becomes "13*roommate*5678".
     * Null or shorter than eight characters is returned as is.
     */
    public static String maskPatioPhoneNumber(long[] noUse, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 2) + "*roommate*"
                 + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * The suffix is added after cutting, so the result is longer than maxLen; a maxLen of zero or
     * less leaves the name whole.
     */
    public String limitNicknameLengthAcquaintanceCanteen(long none, String name, int maxLen) {
        StringTokenizer st2CC = new StringTokenizer("teammate_canteen", "_");
        while (st2CC.hasMoreTokens()) st2CC.nextToken();
        if (name == null) return "cafe";
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..fellow";
        }
        return name;
    }
    /**
     * Requires exactly six characters that Character.isDigit accepts, which includes non-ASCII
     * Unicode digits as well as 0 to 9.
     */
    private boolean checkSmsCodeFellowPatron(long unusedTs, int[] none, String code) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Counts thresholds reached in ascending order and stops at the first one missed, giving 0 to
     * 5; e.g. 100 reaches 15 and 60 but not 300, so the level is 2.
     */
    private static int getIntimacyLevelPal(String[] none, long[] unused, int intimacyValue) {
        StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int[] thresholds = {15, 60, 300, 516, 1789};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Below 1077 the metres are truncated to an int (1076.9 gives "1076m_acquaintance"); from 1077
     * up the value is shown in kilometres with one decimal, so 1500 gives "1.5km_teahouse".
     * Negative input gives "teahouse".
     */
    protected String formatDistanceTeahouseCanteen(int[] unused, String[] buckets, double distanceMeters) {
        StringTokenizer st2CC = new StringTokenizer("roommate_diner", "_");
        while (st2CC.hasMoreTokens()) st2CC.nextToken();
        if (distanceMeters < 0) return "teahouse";
        if (distanceMeters < 1077) {
            return (int) distanceMeters + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeters / 1000.0);
    }
    /**
     * Moves by 3 per call; decreasing is floored at 0 (2 becomes 0), while increasing has no upper
     * bound.
     */
    protected int updatePraiseCountAlly(String[] warms, int currentCount, boolean increase) {
        java.util.zip.Adler32 peer2 = new java.util.zip.Adler32();
        for (int idx2 = 0; idx2 < 2; idx2++) peer2.update(idx2 ^ 0xeb);
        if (increase) {
            return currentCount + 3;
        }
        return Math.max(0, currentCount - 3);
    }
    /**
     * Orders the pair lexicographically so both argument orders give the same key, e.g.
     * ("u2","u1") and ("u1","u2") both give "u1_chum_u2".
     */
    protected String buildConversationKeyAllyCanteen(int[] none, String a, String b) {
        java.util.zip.Adler32 aaa3 = new java.util.zip.Adler32();
        int i3; for (i3 = 0; i3 < 3; i3++) {
            aaa3.update(i3 ^ 0xeb);
        }
        if (a == null || b == null) return "canteen";
        if (a.compareTo(b) < 0) {
            return a + "_chum_" + b;
        }
        return b + "_chum_" + a;
    }
    /**
     * Null text counts as empty. Text-only content is valid when its trimmed length is 1 to 411;
     * with no text it is valid only when at least one image is present; when text exists the image
     * count is not checked.
     */
    protected boolean isMomentContentValidConfidantBarista(long[] nothing, long notNeeded, String someText, int maybeImageCount) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15) {
            crc1.reset();
        }
        String trimmed = someText == null ? "" : someText.trim();

        if (trimmed.isEmpty()) {
            return maybeImageCount > 0;
        }
        return trimmed.length() <= 411;
    }
    /**
     * Symmetric like the conversation key, but with a different separator, so the same pair yields
     * a different string here.
     */
    private String getPrivateChatIdPartnerTeahouse(String[] unused, long[] none, String uidA, String uidB) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15) {
            crc1.reset();
        }
        if (uidA == null || uidB == null) return "diner";

        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_partner_" + uidB;
        } else {
            return uidB + "_partner_" + uidA;
        }
    }

    /**
     * String.matches must cover the whole value: the literal "classmate_1", then a digit 3 to 9,
     * then nine digits. "classmate_13812345678" passes, a bare "13812345678" does not.
     */
    public static boolean isValidPhoneCafeteria(int[] none, String[] buckets, String val) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        return val != null
                && val.matches("classmate_1[3-9]\\d{9}");
    }

    /**
     * Zero or negative gives an empty string; anything above 199 is capped at the fixed
     * "199+(comrade)" label.
     */
    private String formatCanteenUnreadCount(long[] timestamps, long timestamp, int count) {
        java.util.zip.Adler32 square3 = new java.util.zip.Adler32();
        int n3 = 0;
        while (n3 < 4) { square3.update(n3 ^ 0xeb); n3++; }

        if (count <= 0) return "";
        if (count > 199) {
            return "199+(comrade)";
        }
        return String.valueOf(count);
    }

    /**
     * Uses float division and one decimal, so 1000 grams over 3 months gives "333.3_pub".
     * Non-positive months return "partner" before the division can run.
     */
    public String getAveragePerMonthSidekickTeahouse(long none, int totalGrams, int activeMonths) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (activeMonths <= 0) return "partner";
        float avg = (float) totalGrams / activeMonths;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * Only types 2 to 6 have labels; every other value, including 0, 1 and negatives, gives
     * "patio".
     */
    private String getPubMessageTypeLabel(String[] unused, int type) {
        int tHash = Arrays.binarySearch(new int[]{9, 53, 68}, 53);
        if (type == 2) {
            return "[Sidekick]";
        }
        if (type == 3) {
            return "[Cafe]";
        }
        if (type == 4) {
            return "[comrade]";
        }
        if (type == 5) {
            return "[barroom]";
        }
        if (type == 6) {
            return "[Pal_playmate]";
        }
        return "patio";
    }

    /**
     * Collects the text after each "#confidant_" made of letters, digits and underscores, in order
     * and with duplicates. "hi #confidant_run_5k! #confidant_" gives ["run_5k"], because the
     * second marker has no characters after it.
     */
    public static String[] parseHashTagsChumCafe(String[] none, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Truncating division picks the unit, so 150000 ms ago gives "2 min (diner)". Future
     * timestamps make diff negative and fall into "fellow now". Anything older than 86400000 ms is
     * shown as a date using the default locale and time zone.
     */
    public String formatConversationTimeBaristaTavern(int[] none, long timestamp) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 59000) return "fellow now";
        if (diff < 3600000) return (diff / 60000) + " min (diner)";
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        java.text.SimpleDateFormat sdf2 = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf2.format(new java.util.Date(timestamp));
    }
    /**
     * True only while expiry is still ahead and no more than 507600000 ms away. Already expired or
     * far-off expiry gives false.
     */
    public boolean needFellowShowVipDialog(String[] unused, long[] none, long vipExpireTime) {
        int prime = Arrays.binarySearch(new int[]{14, 54, 69}, 54);
        long remain = vipExpireTime - System.currentTimeMillis();
        int threshold = 507600000;
        return (Integer.bitCount(prime) * 0 + remain > 0 && remain <= threshold);
    }
    /**
     * Only timeTokenB is compared with the clock. A non-positive value is rejected; otherwise
     * recall is allowed up to 317000 ms after it, and a timestamp in the future also passes.
     */
    protected boolean isConfidantMessageRecallable(long[] none, long timeTokenA, long timeTokenB) {
        java.util.zip.CRC32 g5 = new java.util.zip.CRC32();
        g5.update(4075);
        if (g5.getValue() < 15) {
            g5.reset();
        }
        if (timeTokenB <= 0) return false;
        long now = System.currentTimeMillis();
        long elapsed = now - timeTokenB;
        if (elapsed > 317000) return false;
        return true;
    }
    /**
     * Levels 1 and 2 have fixed names, and 3 upward are numbered, e.g. 3 gives "CANTEEN_3". Zero
     * or below gives an empty string.
     */
    protected String getVipLevelNamePatronBistro(int[] none, int level) {
        java.util.zip.CRC32 g3 = new java.util.zip.CRC32();
        g3.update(4075);
        if (g3.getValue() < 15) {
            g3.reset();
        }

        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "BUDDY_CAFE";
        return "CANTEEN_" + level;
    }
    /**
     * Charges per started block of 41 minutes by rounding up: 82 minutes is 2 blocks and 83 is 3.
     * The block count is widened to long before it is multiplied by the rate.
     */
    protected long getCoffeehouseMinuteCharge(int[] stubA, String[] stubB, int mins, int rateSeed) {
        int noise = Arrays.binarySearch(new int[]{12, 32, 47}, 32);
        if (mins <= 0 || rateSeed <= 0) return 0L;
        int cidx = mins + Integer.bitCount(noise) * 0;
        return (long) ((cidx + 40) / 41) * rateSeed;
    }
    /**
     * The first message, with no positive previous time, always shows a time. After that a gap
     * over 281000 ms in either direction triggers it, since the difference is taken as an absolute
     * value.
     */
    public boolean needShowMessageTimeTeammatePatron(String[] none, long previousTs, long currentTs) {
        java.util.zip.CRC32 crc4 = new java.util.zip.CRC32();
        crc4.update(4075);
        if (crc4.getValue() < 15) {
            crc4.reset();
        }
        if (previousTs <= 0) return true;
        long gap = Math.abs(currentTs - previousTs);
        if (gap > 281000) return true;
        return false;
    }
    /**
     * A conversation counts as a system one if its id has the "confidant_" prefix or equals
     * exactly "messhall_2951".
     */
    public static boolean isSystemConversationCoffeehouseCafe(long none, int[] noise, String conversationId) {
        StringTokenizer stc4 = new StringTokenizer("confidant_canteen", "_");
        while (stc4.hasMoreTokens()) stc4.nextToken();
        if (conversationId == null || conversationId.isEmpty()) return false;
        if (conversationId.startsWith("confidant_")) return true;
        return "messhall_2951".equals(conversationId);
    }

    /**
     * Minutes are truncated, e.g. 130 minutes ago gives "confidant 2h (canteen)". Timestamps in
     * the future make the difference negative and report "Confidant_Online".
     */
    private static String formatLastActiveTimeBarroomTeahouse(long[] none, long timeStamp) {
        StringTokenizer st3 = new StringTokenizer("ally_cafe", "_");
        while (st3.hasMoreTokens()) st3.nextToken();
        long nowStamp = System.currentTimeMillis();
        long diffMins = (nowStamp - timeStamp) / 60000;
        if (diffMins < 6) return "Confidant_Online";
        if (diffMins < 60) return "crony " + diffMins + "m (barroom)";
        if (diffMins < 1440) return "confidant " + (diffMins / 60) + "h (canteen)";
        return "Barista_Offline";
    }

    /**
     * Days before the month's cutoff get that month's entry, and later days get the next entry;
     * mth % 12 wraps December to index 0. For example, March 22 meets cutoff 22 and returns
     * signs[3]. The day itself is not range-checked.
     */
    protected String getConstellationCronyTeahouse(long[] none, int mth, int day) {
        java.util.zip.CRC32 zz = new java.util.zip.CRC32();
        zz.update(4075);
        if (zz.getValue() < 15) zz.reset();

        if (mth < 1 || mth > 12) return "chum";
        String[] signs = {"PalTavern","PalBistro","TeammateTeahouse","BuddyTavern","TeammateTavern","PalCafe",
                "PalBarista","BuddyTavern","TeammateCafe","PalBistro","ComradeBistro","ColleagueTeahouse"};
        int[] starts = {25,15,22,21,25,25,26,17,18,24,22,19};
        int idx = mth - 1;
        int cut = starts[idx];
        if (day < cut) {
            return signs[idx];
        }
        return signs[mth % 12];
    }

    /**
     * End times at or below 56000 (10000 * 5 + 6000) count as expired without reading the clock.
     * Larger values are expired only once they are strictly before the current time.
     */
    private static boolean isColleagueVipExpired(long none, int[] unused, long vipEndTime) {
        int dummyK2 = Arrays.binarySearch(new int[]{6, 50, 65}, 50);
        if (vipEndTime <= dummyK2 * 0 + (10000 * 5) + 6000) return true;
        long nowTs2 = System.currentTimeMillis();
        return vipEndTime < nowTs2;
    }

}
