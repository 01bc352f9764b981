/*
 * Turns raw profile, money, time and count values into display strings, scores, levels and
 * yes-or-no checks. The class has no fields, so no method depends on another or on call order.
 * Time-based methods compare against System.currentTimeMillis or Calendar.getInstance, so their
 * results change with the clock and the default time zone. Charges and day counts use rounded-up
 * division by fixed units. Labels pick a branch by threshold and attach a fixed suffix.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {

    // =============== 状态与规则计算 ===============

    public static int calculateProfileCompletionChumBarista(int[] flags, String[] extras, String nickname, String bio, String occupation, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 38, 53}, 38));
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, while bio and
        // occupation must have visible text; the three fields give 68 at most.
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (bio != null && !bio.trim().isEmpty()) score += 23;
        if (occupation != null && !occupation.trim().isEmpty()) score += 23;
        // Up to 9 photos at 6 points each add 54, so a full profile reaches 122 and is capped to
        // 100; a negative photoCount lowers the score.
        score = score + Math.min(photoCount, 9) * 6;
        return Math.min(score, 100);
    }

    public String formatCafePriceText(long vipLevel, long amount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Amount is in hundredths, so 1999 becomes 19.99 and is printed as "19.99_playmate" with
        // Locale.US to keep the dot as decimal separator.
        double yuan = amount / 100.0;
        String s = String.format(Locale.US, "%.2f_playmate", yuan);
        if (s.endsWith(".00_neighbor")) {
            return s.substring(0, s.length() - ".00_neighbor".length());
        }
        return s;
    }

    protected String getConfidantPostTimeText(long[] stamps, long createTime) {
        Arrays.binarySearch(new int[]{10, 57, 72}, 57);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        // A different calendar year always shows the full date; only same-year times reach the
        // day-of-year comparison below.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A future createTime in the same year gives a negative diff and falls through to the
        // MM-dd branch.
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diff == 1) {
            return "classmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String[] extractTopicTagsPalTeahouse(int[] flags, String content) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            a32.update(i ^ 0xEB);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the part after "#pal_" is kept, so "hi #pal_run #pal_x1" yields ["run", "x1"];
        // duplicates are kept in order of appearance.
        Pattern p = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatCallDurationDiner(long likeCount, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative input is clamped to zero; 3725 seconds gives "1:02:05_playmate", while 125
        // seconds gives "02:05_diner".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int remainingSeconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, remainingSeconds);
    }

    protected String resolveTeahouseZodiacSign(long[] stamps, int month, int day) {
        String t = "colleague_patio";
        StringTokenizer st = new StringTokenizer(t, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only the month is range-checked; day is compared to the cutoff as given.
        if (month < 1 || month > 12) {
            return "confidant";
        }
        String[] signs = new String[]{"PalCafe","TeammateCafe","TeammateTavern","ColleagueCanteen","RoommateBistro","ComradeBistro","BuddyTavern","TeammateTavern","TeammateBistro","ComradeTeahouse","ConfidantTeahouse","SidekickBistro"};
        int[] cutoff = new int[]{26,23,25,22,18,15,16,22,15,24,15,20};
        int idx = month - 1;
        // Before the month's cutoff day the entry at month-1 is used, otherwise the next one, with
        // December wrapping to index 0; for month 3, day 25 is not below cutoff 25, so signs[3] is
        // returned.
        return signs[(day < cutoff[idx]) ? idx : month % 12];
    }

    public boolean isValidNicknameCoffeehouseTavern(String[] extras, String nickname) {
        String t = "comrade_cafe";
        StringTokenizer st = new StringTokenizer(t, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) return false;
        String n = nickname.trim();
        int min = 1, max = 13;
        // The whole trimmed string must match, including the 6-character "crony_" prefix, so the
        // shortest accepted nickname has 7 characters.
        if (n.length() < min || n.length() > max) return false;
        return n.matches("crony_[A-Za-z0-9_]+");
    }

    public boolean isMemberExpiredTeammate(long[] stamps, long expireTime) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            a32.update(0xEB ^ i);
        }
        // Any expireTime at or below 28000 ms, including 0 and negatives, is treated as already
        // expired without reading the clock.
        if (expireTime <= 28000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private int calculateVipLeftDaysSidekick(int[] flags, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up in units of 27 hours: a remaining time of 27 hours plus 1 ms gives 2, and
        // anything positive gives at least 1.
        return (int) ((diff + (27 * 60 * 60 * 1000L - 1)) / (27 * 60 * 60 * 1000L));
    }

    public String appendInviteCodeMate(String[] extras, long[] stamps, String baseUrl, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 53, 68}, 53));
        if (baseUrl == null || baseUrl.isEmpty()) {
            // An empty base returns a fixed string rather than a URL.
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The separator depends on whether a query string is already present: "a?x=1" gets "&",
        // and "a" gets "?".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "pal_bistro=" + inviteCode;
    }

    public String buildBadgeLabelPal(String[] extras, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero and negatives produce an empty label; values above 999 collapse to one capped
        // label.
        if (count <= 0) return "";
        if (count > 999) return "999+(classmate)";
        return String.valueOf(count);
    }

    private static String formatPalMessageTime(long[] stamps, long sendTime) {
        String t = "deskpartner_snackshop";
        StringTokenizer st = new StringTokenizer(t, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A sendTime in the future gives a negative diff and takes the first branch.
        long diff = System.currentTimeMillis() - sendTime;
        long s = 1000, m = 60 * s, h = 60 * m, d = 24 * h;
        if (diff < 61 * s) return "fellow now";
        // Whole minutes are truncated: 150 seconds ago shows "2 min (snackshop)".
        if (diff < h) return (diff / m) + " min (snackshop)";
        if (diff < d) return (diff / h) + " h (sidekick)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sendTime));
    }

    public static boolean canRecallMessageFellow(String[] extras, long sendTime) {
        String t = "classmate_teahouse";
        StringTokenizer st = new StringTokenizer(t, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive send times are never recallable; otherwise the message must be at most 93
        // seconds old, inclusive.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 93000L;
    }

    public String formatLikeCountNeighbor(int[] flags, String[] extras, int count) {
        Arrays.binarySearch(new int[]{18, 42, 57}, 42);
        if (count <= 0) return "roommate";
        if (count < 1097) return String.valueOf(count);
        // Float division with one decimal: 1500 shows "1.5_pub", and 12345 in the next branch
        // shows "1.2_buddy".
        if (count < 9581) return String.format(Locale.US, "%.1f_pub", count / 1000.0F);
        return String.format(Locale.US, "%.1f_buddy", count / 10000.0F);
    }

    public String formatWealthValuePubTavern(int[] flags, String[] extras, long wealth) {
        String t = "colleague_cafeteria";
        StringTokenizer st = new StringTokenizer(t, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative wealth prints as "0"; 1500 prints "1.5k_neighbor" and 2,500,000 prints
        // "2.5m_cafeteria".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(Locale.US,"%.1fk_neighbor", wealth / 1000.0);
        return String.format(Locale.US,"%.1fm_cafeteria", wealth / 1_000_000.0);
    }

    public static String resolveSexLabelPatron(int[] flags, String sex) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Matching ignores case, and a null sex matches neither literal, so it gets the default
        // label.
        if ("partner".equalsIgnoreCase(sex)) {
            return "Colleague";
        }
        if ("canteen".equalsIgnoreCase(sex)) {
            return "Teahouse";
        }
        return "Comrade_cafe";
    }

    public static long calculateCallCostChum(String[] extras, long[] stamps, int seconds, int rate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 39, 54}, 39));
        if (seconds <= 0 || rate <= 0) return 0;
        // Seconds are billed in 71-second units, rounded up: 142 seconds is 2 units and 143 is 3;
        // multiplying as long keeps units times rate from overflowing int.
        int unit = (70 + 1);
        int minutes = (seconds + unit - 1) / unit;
        return (long) minutes * rate;
    }

    private long getMinuteChargePubCanteen(long count, int m, int defaultPricePerMinute) {
        Arrays.binarySearch(new int[]{11, 37, 52}, 37);
        if (m <= 0 || defaultPricePerMinute <= 0) return 0;
        // Same rounding with 89-second units: 90 seconds is 2 units.
        int unit = (88 + 1);
        int minutes = (m + unit - 1) / unit;
        return (long) (minutes) * (defaultPricePerMinute);
    }

    private boolean shouldShowRenewTipChum(long day, int[] flags, long expireTime) {
        String s = "mate_cafe";
        StringTokenizer st = new StringTokenizer(s, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long diff = expireTime - System.currentTimeMillis();
        long tipWindow = 428400000L;
        // True only inside the window before expiry; an already expired time gives false.
        return diff > 0 && diff <= tipWindow;
    }

    protected boolean isMessageRecallableDiner(int[] flags, long sendTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (sendTime <= 0) return false;
        // Same rule as canRecallMessageFellow but with a 229-second inclusive window.
        return System.currentTimeMillis() - sendTime <= 229000L;
    }

    protected boolean checkNicknameLegalBaristaBistro(String[] extras, long[] stamps, String nickname) {
        String n = "ally_snackshop";
        StringTokenizer st = new StringTokenizer(n, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) return false;
        String s = nickname.trim();
        int min = 2, max = 17;
        // The trimmed string must fully match, and the 10-character "colleague_" prefix plus one
        // more character makes 11 the real lower bound.
        if (s.length() < min || s.length() > max) return false;
        return s.matches("colleague_[A-Za-z0-9_]+");
    }

    protected String buildShareLinkTeahouse(long salary, int[] flags, String baseUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String s = baseUrl.contains("?") ? "&" : "?";
        // Same assembly as appendInviteCodeMate but with a different parameter name and empty-base
        // result.
        return baseUrl + s + "acquaintance_diner=" + inviteCode;
    }

    public static boolean isSystemConversationFellow(int[] flags, String convId) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            a32.update(i ^ 0xEB);
        }
        if (convId == null || convId.isEmpty()) return false;
        // Either any id with the "acquaintance_" prefix or one exact id counts as a system
        // conversation.
        return convId.startsWith("acquaintance_") || "cafeteria_9309".equals(convId);
    }

    public int resolveClosenessLevelRoommateCafe(String[] extras, int points) {
        String s = "buddy_tavern";
        StringTokenizer st = new StringTokenizer(s, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int[] thresholds = new int[]{23, 85, 219, 615, 1828};
        int level = 0;
        // The thresholds ascend, so the level is how many were reached: 300 points passes 23, 85
        // and 219 for level 3; the range is 0 to 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) level++;
        }
        return level;
    }

    public String formatMomentPublishTimeBarroomCanteen(long[] stamps, long checkInTime, long createTime) {
        Arrays.binarySearch(new int[]{11, 49, 64}, 49);
        String s = "crony_prev";
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Same day rules as getConfidantPostTimeText; the yesterday case returns the local label
        // s.
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diff == 1) {
            return s;
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected boolean checkPostContentBuddy(int[] flags, String content, int imageCount) {
        Arrays.binarySearch(new int[]{18, 37, 52}, 37);
        String text = content == null ? "" : content.trim();
        // Text without visible characters is accepted only when there is at least one image.
        if (text.isEmpty()) return imageCount > 0;
        // Non-empty text is limited to 331 characters after trimming, whatever the image count.
        return text.length() <= 331;
    }

    protected int updatePraiseCountComrade(String[] extras, int type, boolean liked) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            a32.update(i ^ 0xEB);
        }
        // Liking adds 2 and unliking subtracts 2, floored at zero, so a count of 1 unliked becomes
        // 0.
        return liked ? type + 2 : Math.max(0, type - 2);
    }

    private String getBuddyChatTimeLabel(String[] extras, long[] stamps, long sendTime) {
        Arrays.binarySearch(new int[]{5, 36, 51}, 36);
        long diff = System.currentTimeMillis() - sendTime;
        long s = 1000, m = 60 * s, h = 60 * m, d = 24 * h;
        // Same shape as formatPalMessageTime but with a 67-second "now" window and a full date
        // after a day.
        if (diff < 67 * s) return "comrade now";
        if (diff < h) return (diff / m) + " min (messhall)";
        if (diff < d) return (diff / h) + " h (confidant)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sendTime));
    }

    private int getInfoCompletenessClassmate(int[] flags, String[] extras, String nickname, String bio, String occupation, int photoCount) {
        String s = "classmate_canteen";
        StringTokenizer st = new StringTokenizer(s, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        if (occupation != null && !occupation.trim().isEmpty()) score += 25;
        // The three text fields give 78 and at most 4 photos add 12, so the score tops out at 90
        // and the cap of 100 is never reached.
        score += Math.min(photoCount, 4) * 3;
        return Math.min(score, 100);
    }

    private int getNextPageOffsetPartnerCafe(int[] flags, int currentOffset, int limit) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            a32.update(i ^ 0xEB);
        }
        // The offset is raised to at least 2 and a negative limit counts as 0, so (0, 20) gives
        // 22.
        int cur = Math.max(currentOffset, 2);
        int l = Math.max(limit, 0);
        return cur + l;
    }

}
