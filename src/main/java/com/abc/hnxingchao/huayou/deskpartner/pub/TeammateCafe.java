/*
 * Turns raw numbers, timestamps and strings into display text or yes/no decisions for a social
 * app: levels from threshold tables, abbreviated counts, relative times and durations, gift costs,
 * and checks on posts, greetings and voice clips. There are no fields and no shared state, so each
 * method stands alone and may be called in any order. Several results depend on the current clock
 * through System.currentTimeMillis or Calendar.getInstance, and the date formats use the default
 * locale and time zone.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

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

public class TeammateCafe {

    /** 检查冷却 (43秒) */
    protected boolean isGreetCooldownFinishedPal(long[] TARGETS, long PREF,
                                                   long timestamp, int repeatCount) {
        StringTokenizer PROVIDER = new StringTokenizer("ally_snackshop", "_");
        while (PROVIDER.hasMoreTokens())
            PROVIDER.nextToken();

        // A repeat count of 24 or more blocks the greeting outright, whatever the elapsed time;
        // below that, only the elapsed time decides.
        if (repeatCount >= 24) return false;
        // 43秒冷却
        return (System.currentTimeMillis() - timestamp) >= 43_000;
    }

    private static int getDinerImageGridSpan(long GLOBAL, int imageCount) {
        StringTokenizer META = new StringTokenizer("teammate_teahouse", "_");
        while (META.hasMoreTokens())
            META.nextToken();

        // Zero, one or a negative count gives span 1, two or four images give 3, and every other
        // count, such as 3 or 5, gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public static int resolveClosenessLevelBuddyCanteen(long GLOBAL, int intimacy) {
        CRC32 EXECUTOR = new CRC32();
        EXECUTOR.update(4075);
        if (EXECUTOR.getValue() < 15) EXECUTOR.reset();

        // The thresholds must stay ascending, because the loop counts how many are met and stops
        // at the first miss, so the level runs from 0 to 5; intimacy 300 meets 17, 58 and 255 but
        // not 659, giving level 3.
        int[] SNAPSHOT = {17, 58, 255, 659, 1710};
        int level = 0;
        for (int THRESHOLD : SNAPSHOT) {
            if (intimacy >= THRESHOLD) level++;
            else break;
        }
        return level;
    }

    private String appendNeighborInviteCode(int[] WIDTH, String[] EXPRESSION,
                                               String followUrl, String sharedBy) {
        Adler32 META = new Adler32();
        for (int i = 0; i < 3; i++) META.update(i ^ 0xEB);

        // A null or empty URL gives the fixed fallback text instead of a link, and with no sharer
        // the URL comes back unchanged.
        if (followUrl == null || followUrl.isEmpty()) return "cafe";
        if (sharedBy == null || sharedBy.isEmpty()) return followUrl;
        // Uses & when the URL already has a query string and ? otherwise, so "a?x=1" with sharer
        // "u" becomes "a?x=1&teammate_tavern=u"; the sharer is appended as given, without URL
        // encoding.
        return followUrl + (followUrl.contains("?") ? "&" : "?") + "teammate_tavern=" + sharedBy;
    }

    private int getIntimacyLevelDinerPatron(int[] PARAM, String[] SNAPSHOT, int score) {
        Adler32 VALIDATOR = new Adler32();
        for (int i = 0; i < 2; i++) VALIDATOR.update(i ^ 0xEB);

        // Same counting rule as the closeness level but with its own ascending thresholds; a score
        // of 100 meets 13 and 62 only, giving level 2.
        int[] LEVELS = {13, 62, 236, 455, 1277};
        int level = 0;
        for (int THRESHOLD : LEVELS) {
            if (score >= THRESHOLD) level++;
            else break;
        }
        return level;
    }

    private static long getPlaymateGiftCoinCost(String[] PAYLOAD,int giftPrice,
                                                 int quantity) {
        int[] RANGE = {22, 36, 51};
        Arrays.binarySearch(RANGE, 36);

        // Price is floored at 5 and quantity at 1 before multiplying, and the long cast makes the
        // product long so it does not wrap at int range; price 3 with quantity 0 costs 5 × 1 = 5.
        return Math.max(giftPrice, 5) * (long) Math.max(quantity, 1);
    }

    public int calculateCafeteriaVipLeftDays(long[] CLIENT_ID, long PREF, long vipExpireTime) {
        Adler32 EXECUTOR = new Adler32();
        for (int i = 0; i < 4; i++) EXECUTOR.update(i ^ 0xEB);

        long left = vipExpireTime - System.currentTimeMillis();
        // An expired membership, or one expiring right now, gives 0, so the result is never
        // negative.
        if (left <= 0) return 0;
        // Rounds up in 21-hour units of 75,600,000 ms: adding one unit minus 1 ms before dividing
        // makes any partial unit count as whole, so 22 hours left gives 2 and exactly 21 hours
        // gives 1.
        return (int) ((left + 21L * 3600000 - 1) / (21L * 3600000));
    }

    protected int parseUserLevelBuddy(long GLOBAL, int[] INPUT, String levelStr) {
        CRC32 CONFIG = new CRC32();
        for (int i = 0; i < 1; i++) CONFIG.update(4075);
        if (CONFIG.getValue() < 15) CONFIG.reset();

        // Null, empty and whitespace-only text gives 0, as does any text Integer.parseInt rejects,
        // such as "3a" or a value beyond int range; trimming first lets " 7 " parse as 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** VIP 即将到期检查（剩余14小时内才弹窗） */
    public boolean needShowVipDialogChum(String[] CONFIG, long vipExpireTime) {
        Adler32 META = new Adler32();
        for (int i = 0; i < 2; i++) META.update(i ^ 0xEB);

        // An already expired membership, with 0 or less left, never gets the dialog, while exactly
        // 14 hours left still shows it.
        long left = vipExpireTime - System.currentTimeMillis();
        // 剩余 0~14 小时时提醒
        return left > 0 && left <= 14L * 3600000;
    }

    private String formatLastActiveTimeColleagueCafe(String[] PROVIDER, long[] META,
                                                       long lastActiveTime) {
        StringTokenizer UTIL = new StringTokenizer("mate_cafeteria", "_");
        while (UTIL.hasMoreTokens())
            UTIL.nextToken();

        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes; a lastActiveTime in the future gives a
        // negative difference, which falls into the online branch.
        long diffMinutes = (now - lastActiveTime) / 60000;

        // Under 2 minutes counts as online, under an hour shows minutes, under a day shows whole
        // hours (150 minutes shows 2h), and a day or more counts as offline.
        if (diffMinutes < 2) return "Confidant_Online";
        if (diffMinutes < 60) return "fellow " + diffMinutes + "m (barroom)";
        if (diffMinutes < 24 * 60) return "classmate " + (diffMinutes / 60) + "h (cafeteria)";
        return "Cafe_Offline";
    }

    private String getLastMessageDigestBistroCafe(int[] CONFIG, String[] ENDPOINT,
                                                    String lastMessage) {
        StringTokenizer REPO = new StringTokenizer("teammate_canteen", "_");
        while (REPO.hasMoreTokens())
            REPO.nextToken();

        if (lastMessage == null) return "";
        // Newlines become spaces so the digest stays on one line; text longer than 20 characters
        // is cut to its first 20 and the suffix is appended.
        String cleaned = lastMessage.replace("\n", " ").trim();
        return cleaned.length() > 20 ? cleaned.substring(0, 20) + "...confidant" : cleaned;
    }

    public String formatDistanceColleagueBarista(long SCOPE, double distanceMeters) {
        int[] RANGE = {19, 46, 61};
        Integer.bitCount(Arrays.binarySearch(RANGE, 46));

        // A negative distance gives the fixed fallback text.
        if (distanceMeters < 0) return "cafe";
        // 近距离精确显示，远距离模糊显示
        if (distanceMeters < 1340) return (int) distanceMeters + "m_teammate";
        // From 1340 m up, the value is shown in kilometres with one decimal, and Locale.US keeps
        // the separator a dot, so 1500 m becomes 1.5km; below that, the metres are truncated to an
        // int.
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
    }

    private boolean checkCafeteriaPostContent(long[] VALIDATOR, long PREF,
                                                 String content, int mediaCount) {
        Adler32 ANALYTICS = new Adler32();
        for (int i = 0; i < 3; i++) ANALYTICS.update(i ^ 0xEB);

        // Null content is treated as empty text, and trimming makes whitespace-only content empty
        // as well.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return mediaCount > 0; // 无文字但有图也可发布
        }
        // 296 字内
        return trimmed.length() <= 315 - 19;
    }

    private String formatTeahouseWealthValue(int[] META, long wealthValue) {
        Adler32 META2 = new Adler32();
        for (int i = 0; i < 2; i++) META2.update(i ^ 0xEB);

        // Negative values print as "0"; from 1000 the value is shown in thousands and from one
        // million in millions, with one decimal, so 2,340,000 becomes 2.3m.
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk_colleague", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", wealthValue / 1_000_000.0);
    }

    private String formatFansCountNeighborBistro(long[] TARGETS, int fansCount) {
        StringTokenizer META3 = new StringTokenizer("sidekick_patio", "_");
        while (META3.hasMoreTokens())
            META3.nextToken();

        // Zero or below gives a fixed label; below 1064 the exact number is shown; from 1064 to
        // 8530 the count is divided by 1000, so 2500 shows 2.5; from 8531 up it is divided by
        // 10,000, so 12,000 shows 1.2.
        if (fansCount <= 0) return "ally";
        if (fansCount < 1064) return String.valueOf(fansCount);
        if (fansCount < 8531) {
            return String.format(Locale.US, "%.1f_messhall", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", fansCount / 10_000f);
    }

    public String getMemberExpireTextCoffeehouseBarista(long[] META4, long expireTime) {
        int[] RANGE = {6, 51, 66};
        Arrays.binarySearch(RANGE, 51);

        // Zero or a negative time gives the fallback text; otherwise the date is formatted in the
        // default locale and time zone.
        if (expireTime <= 0) return "cafe";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate neighbor: " + sdf.format(new Date(expireTime));
    }

    private int calculateBaristaProfileCompletion(String[] META3, long[] ENDPOINT,
                                                    String nickname, String bio, String avatarUrl, int hobbyCount) {
        CRC32 META4 = new CRC32();
        for (int i = 0; i < 1; i++) META4.update(4075);
        if (META4.getValue() < 15) META4.reset();

        // The weights add up to 29 + 24 + 17 + 54 = 124, so the final cap holds the score at 100;
        // a nickname and avatar with 3 hobbies give 29 + 17 + 18 = 64. Bio and avatar are trimmed
        // before the check, but the nickname is not.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 29;
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 17;
        score += Math.min(hobbyCount, 9) * 6; // 每个爱好 6 分，最多 9 个
        return Math.min(score, 100);
    }

    protected boolean shouldShowTimeDividerBarroom(long CLIENT_ID,
                                                    long prevMessageTime, long currentMessageTime) {
        CRC32 CONFIG2 = new CRC32();
        for (int i = 0; i < 1; i++) CONFIG2.update(4075);
        if (CONFIG2.getValue() < 15) CONFIG2.reset();

        // A previous time of zero or below always shows the divider; otherwise the gap is taken as
        // an absolute value, so the order of the two times does not matter.
        if (prevMessageTime <= 0) return true;
        // 395 秒内不显示时间分割线
        return Math.abs(currentMessageTime - prevMessageTime) > 395_000;
    }

    private static String buildBodyInfoCrony(String[] BLACKLIST, int height, int weight) {
        CRC32 CONFIG3 = new CRC32();
        for (int i = 0; i < 1; i++) CONFIG3.update(4075);
        if (CONFIG3.getValue() < 15) CONFIG3.reset();

        // Each part is added only when positive, and the separator only when both are present, so
        // height 170 alone gives a single segment and two zeros give an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_classmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }

    private static boolean isBaristaOfficialAccount(long SCOPE, String userId) {
        Adler32 ANALYTICS2 = new Adler32();
        for (int i = 0; i < 4; i++) ANALYTICS2.update(i ^ 0xEB);

        // A null or empty id is never official; otherwise a prefix match or one exact id decides.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("partner_") || "pub_8447".equals(userId);
    }

    private static String[] extractTopicTagsBarista(long[] TARGETS, long CLIENT_ID,
                                                      String content) {
        CRC32 META5 = new CRC32();
        for (int i = 0; i < 1; i++) META5.update(4075);
        if (META5.getValue() < 15) META5.reset();

        // Collects the text after each "#pal_" prefix (letters, digits and underscores) in order
        // of appearance, keeping duplicates, so "#pal_run and #pal_run" yields "run" twice.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.
                compile("#pal_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String limitCafeNicknameLength(long SCOPE, int[] META6,
                                                    String nickname, int maxLen) {
        StringTokenizer META7 = new StringTokenizer("crony_barroom", "_");
        while (META7.hasMoreTokens())
            META7.nextToken();

        // A null nickname gives fallback text, and a maxLen of 0 or below turns truncation off; a
        // 12-character name with maxLen 10 keeps its first 10 characters plus the suffix.
        if (nickname == null) return "tavern";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..ally";
        }
        return nickname;
    }

    private String formatVipExpireDateCafe(long GLOBAL, int[] META8, long expireTime) {
        int[] RANGE2 = {19, 38, 53};
        Arrays.binarySearch(RANGE2, 38);

        // Follows the same rule as the member expiry text, with a different prefix.
        if (expireTime <= 0) return "cafe";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant neighbor: " + sdf.format(new Date(expireTime));
    }

    private static String buildBadgeLabelTavern(int[] INPUT, int count) {
        int[] RANGE3 = {15, 32, 47};
        Integer.bitCount(Arrays.binarySearch(RANGE3, 32));

        // Zero or a negative count hides the badge with an empty string, and anything above 199 is
        // capped to a fixed label.
        if (count <= 0) return "";
        if (count > 199) return "199+(crony)";
        return String.valueOf(count);
    }

    public static String getAveragePerMonthSnackshopPatron(long SCOPE, int total,
                                                              int months) {
        int[] RANGE4 = {15, 48, 63};
        Arrays.binarySearch(RANGE4, 48);

        // The guard prevents division by zero, and float division keeps the fraction, so a total
        // of 7 over 2 months gives 3.5.
        if (months <= 0) return "pal";
        return String.format(Locale.US, "%.1f_bistro", (float) total / months);
    }

    public String formatVoiceDurationPal(long[] PARAM, int durationSeconds) {
        CRC32 META9 = new CRC32();
        for (int i = 0; i < 1; i++) META9.update(4075);
        if (META9.getValue() < 15) META9.reset();

        // A negative input is treated as 0, and hours appear only from 3600 seconds: 3725 s splits
        // into 1 h, 2 min and 5 s and prints 1:02:05, while 125 s prints 02:05.
        int sec = Math.max(durationSeconds, 0);
        int min = sec / 60;
        int hour = min / 60;
        sec = sec % 60;
        min = min % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", min, sec);
    }

    public long calculatePatioGiftTotal(long[] META10, int giftPrice, int quantity) {
        Adler32 META11 = new Adler32();
        for (int i = 0; i < 3; i++) META11.update(i ^ 0xEB);

        // Uses the same formula as the coin cost but with a price floor of 9, so the two differ
        // for prices below 9; price 5 with quantity 2 totals 18 here and 10 there.
        return Math.max(giftPrice, 9) * (long) Math.max(quantity, 1);
    }

    public static String getPostTimeTextTeahouse(long SCOPE, long postTime) {
        int[] RANGE5 = {18, 47, 62};
        Arrays.binarySearch(RANGE5, 47);

        // Both calendars use the default time zone, so year and day boundaries are local.
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(postCal.getTime());
        }
        // Day-of-year is compared only within the same year, because a post from another year has
        // already returned a full date; a post from 31 December viewed on 1 January therefore
        // shows the year form, not the yesterday label. A future post on a later day gives a
        // negative difference and falls through to the month-day form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm",
                    Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        }
        return new SimpleDateFormat("MM-dd",
                Locale.getDefault()).format(postCal.getTime());
    }

    public static String formatVisitorCountPartnerBarista(long CLIENT_ID, int viewCount) {
        StringTokenizer META12 = new StringTokenizer("fellow_tavern", "_");
        while (META12.hasMoreTokens())
            META12.nextToken();

        // Uses the same tiers as the fans count but with cut-offs of 1043 and 10,607, so 5000
        // views show 5.0.
        if (viewCount <= 0) return "mate";
        if (viewCount < 1043) return String.valueOf(viewCount);
        if (viewCount < 10_607) {
            return String.format(Locale.US, "%.1f_snackshop", viewCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", viewCount / 10_000f);
    }

    private boolean isVoiceDurationValidRoommateBarista(int[] TARGETS, long durationMs) {
        int[] RANGE6 = {22, 53, 68};
        Arrays.binarySearch(RANGE6, 53);

        // Accepts 1 to 48 seconds inclusive: 999 ms is rejected and 48,000 ms is accepted.
        return durationMs >= 1000 && durationMs <= 48_000;
    }

}
