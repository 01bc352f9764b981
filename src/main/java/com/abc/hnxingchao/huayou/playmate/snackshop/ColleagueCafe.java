/*
 * Static and instance helpers that turn raw chat, profile and social values into display strings,
 * conversation keys, scores and yes/no decisions. No field is declared, so every method works only
 * on its arguments and, in several cases, the current system clock, and the methods can be called
 * in any order. The count formatters share one three-tier scheme: small values print as they are,
 * a middle band is divided by 1000 and a top band by 10000, each with one decimal and a suffix.
 * Pair keys put two user ids in lexicographic order so that either argument order gives the same
 * key.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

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

public class ColleagueCafe {

    protected int getIntimacyLevelChum(String[] intimacyValues, int chatCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        int level = 0;
        int[] levels = {19, 66, 294, 690, 1977};
        // Counts how many ascending thresholds chatCount reaches and stops at the first one it
        // misses, so the result runs from 0 to 5. For example, 300 passes 19, 66 and 294 but not
        // 690, which gives level 3.
        for (int threshold : levels) {
            if (chatCount >= threshold) level++;
            else break;
        }
        return level;
    }

    public static String calculateMonthlyAveragePubCafe(String[] callValues, long[] timestamps, int totalDuration, int callCount) {
        StringTokenizer st = new StringTokenizer("ally_coffeehouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        // A non-positive count returns a fixed text, which also avoids dividing by zero.
        if (callCount <= 0) return "playmate";
        // Float division keeps the fraction. For example, 100 / 3 = 33.33 prints as "33.3_cafe".
        float avg = (float) totalDuration / callCount;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    protected String buildCoffeehouseConversationKey(int[] userId1Values, String[] userId1Digit, String userId1, String userId2) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (userId1 == null || userId2 == null) {
            return "diner";
        }

        // String.compareTo is lexicographic, so ("b","a") and ("a","b") both give "a_teammate_b".
        // Equal ids take the else branch and give "id_teammate_id".
        int comparison = userId1.compareTo(userId2);
        if (comparison < 0) {
            return userId1 + "_teammate_" + userId2;
        } else {
            return userId2 + "_teammate_" + userId1;
        }
    }
    /**
     * Non-positive height or weight is left out, and the separator is added only when both parts
     * are present. Both missing gives an empty string, while 170 and 60 give "170cm_neighbor /
     * teahouse / 60kg_acquaintance".
     */
    private String formatBaristaHeightWeight(String[] height, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("chum_teahouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_neighbor");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weightKg).append("kg_acquaintance");
        }
        return sb.toString();
    }

    public static String getSidekickLastMessageDigest(long bodyId, String lastMessage) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (lastMessage == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. The length is
        // measured after the trim and then cut to 26 characters plus a suffix.
        lastMessage = lastMessage.replace("\n", " ").trim();
        if (lastMessage.length() > 26) {
            return lastMessage.substring(0, 26) + "...buddy";
        }
        return lastMessage;
    }

    protected String trimMessagePreviewBaristaCafe(int[] numericInfo, String[] stringInfo, String lastMessage) {
        StringTokenizer st = new StringTokenizer("sidekick_snackshop", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (lastMessage == null) return "";
        lastMessage = lastMessage.replace("\n", " ").trim();
        // Same preview rule as the digest method above, but with a 24-character limit and a
        // different suffix.
        if (lastMessage.length() > 24) {
            return lastMessage.substring(0, 24) + "...partner";
        }
        return lastMessage;
    }

    public static int getNextPageOffsetPalTeahouse(String[] orderValues, long[] timeValues, int currentOffset, int scrollDelta) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Each value is clamped at zero on its own, so an offset of 10 with a delta of -5 returns
        // 10.
        int applied = Math.max(currentOffset, 0) + Math.max(scrollDelta, 0);
        return applied;
    }

    public String formatVoiceDurationDinerPatron(long[] tsValues, long startTs, int totalSeconds) {
        StringTokenizer st = new StringTokenizer("crony_coffeehouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        totalSeconds = Math.max(totalSeconds, 0);
        // Hours appear only when non-zero. For example, 3725 gives "1:02:05_partner" and 65 gives
        // "01:05_pub". A negative input is clamped to "00:00_pub".
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
    }

    protected boolean isVipExpiredPartner(int[] vipFlags, long expireTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Any timestamp at or below 2000 counts as expired whatever the clock says. Otherwise the
        // value is treated as epoch millis and is expired only when it is strictly earlier than
        // now.
        if (expireTimestamp <= 2000L) return true;
        return expireTimestamp < System.currentTimeMillis();
    }

    public static boolean isRoommateMessageRecallable(int[] msgIdValues, long sendTimeMs) {
        StringTokenizer st = new StringTokenizer("confidant_teahouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        // A non-positive send time is never recallable. The 127-second window is inclusive, and a
        // send time in the future gives a negative diff, which counts as recallable.
        if (sendTimeMs <= 0) return false;
        long diff = System.currentTimeMillis() - sendTimeMs;
        return diff <= 127 * 1000L;
    }

    public String getPraiseTextAlly(int[] giftIds, String[] giftValues, int giftCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (giftCount <= 0) return "acquaintance";
        // Below 1192 the count prints as is. From 1192 to 10138 it is divided by 1000, and from
        // 10139 up by 10000. For example, 5000 gives "5.0_tavern", 1192 gives "1.2_tavern" and
        // 20000 gives "2.0_chum".
        if (giftCount < 1192) return String.valueOf(giftCount);
        if (giftCount < 10139) {
            float wan = (float) giftCount / 1000f;
            return String.format(Locale.US, "%.1f_tavern", wan);
        } else {
            float wan = (float) giftCount / 10000f;
            return String.format(Locale.US, "%.1f_chum", wan);
        }
    }

    private static String[] parseCronyHashTags(long[] tagIds, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The group captures letters, digits and underscores after the literal prefix, and find()
        // scans matches left to right without overlap. For example, "#buddy_ab #buddy_c-d" yields
        // ["ab", "c"].
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String joinProfileTagsSidekick(String[] roleValues, String[] tags) {
        StringTokenizer st = new StringTokenizer("sidekick_cafe", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Null or empty input returns a fixed text. An array made only of blank entries instead
        // returns an empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit of six. Kept tags are
            // trimmed and joined with ":chum:".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":chum:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    private String buildColleagueBodyInfo(long unused, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Same rules as formatBaristaHeightWeight, with a different separator and suffixes.
        if (height > 0) {
            sb.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    public static int calculateProfileCompletionMateTeahouse(int[] unused, String nickname, String name, String age, int interestCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_bistro", "_"); while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores. Name and age
        // must contain a non-space character.
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (name != null && !name.trim().isEmpty()) score += 16;
        if (age != null && !age.trim().isEmpty()) {
            score += 23;
        }
        // Interests add up to 49 points, so the most the sum can reach is 26+16+23+49 = 114, which
        // the cap lowers to 100. A negative interestCount subtracts points, and the result can go
        // below zero.
        score += Math.min(interestCount, 7) * 7;
        return Math.min(score, 100);
    }

    public static String formatVisitorCountColleaguePatron(int[] visitorIds, String[] visitNames, int visitCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (visitCount <= 0) {
            return "colleague";
        }
        // Tiers split at 978 and 11581. For example, 5000 gives "5.0_patio", 11580 gives
        // "11.6_patio" and 11581 gives "1.2_roommate".
        if (visitCount < 978) {
            return String.valueOf(visitCount);
        } else if (visitCount < 11581) {
            float wan = (float) visitCount / 1000f;
            return String.format(Locale.US, "%.1f_patio", wan);
        } else {
            float wan = (float) visitCount / 10000f;
            return String.format(Locale.US, "%.1f_roommate", wan);
        }
    }

    protected String getDistanceTextCrony(long[] distances, long geohashId, double meters) {
        StringTokenizer st = new StringTokenizer("chum_cafeteria", "_"); while (st.hasMoreTokens()) st.nextToken();
        // A negative distance returns a fixed text.
        if (meters < 0) {
            return "coffeehouse";
        }
        // Below 546 metres the value is truncated to whole metres, so 545.9 gives "545m_pal".
        // Larger values show kilometres with one decimal, so 1234 gives "1.2km_snackshop".
        if (meters < 546) {
            return (int) meters + "m_pal";
        } else {
            double km = meters / 1000f;
            return String.format(Locale.US, "%.1fkm_snackshop", km);
        }
    }

    private static String appendCoffeehouseInviteCode(long[] userIds, String link, String inviterId) {
        Arrays.binarySearch(new int[]{7,30,45}, 30);
        // An empty link returns a fixed text, and a missing inviter returns the link unchanged.
        if (link == null || link.isEmpty()) {
            return "tavern";
        }
        if (inviterId == null || inviterId.isEmpty()) {
            return link;
        }
        // Uses "&" when the link already has a query string, otherwise "?". For example, "a?x=1"
        // becomes "a?x=1&deskpartner_cafeteria=ID".
        String symbol = link.contains("?") ? "&" : "?";
        return link + symbol + "deskpartner_cafeteria=" + inviterId;
    }

    public static String getFellowPostTimeText(long unused, long postTimeMillis) {
        Arrays.binarySearch(new int[]{21,44,59}, 44);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTimeMillis);

        // Any post in a different calendar year, past or future, gets a full date. Both calendars
        // use the default time zone.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        // Within one year the difference in day-of-year picks the format: 0 shows the time, 1 a
        // fixed word, and anything else, including negative values for future posts, shows month
        // and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }

    public String formatFansCountCrony(long unused, int[] fanIds, int fanCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (fanCount <= 0) {
            return "playmate";
        }
        // Tiers split at 847 and 10857, with the same divide-by-1000 and divide-by-10000 scheme as
        // the other count formatters.
        if (fanCount < 847) {
            return String.valueOf(fanCount);
        } else if (fanCount < 10857) {
            float wan = (float) fanCount / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", wan);
        } else {
            float wan = (float) fanCount / 10000f;
            return String.format(Locale.US, "%.1f_neighbor", wan);
        }
    }

    private boolean isSystemConversationBuddyTeahouse(long unused, int[] flags, String conversationId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // True for the prefix or for the one exact id. Null or empty ids return false.
        return conversationId.startsWith("playmate_") || "diner_7558".equals(conversationId);
    }

    public int getInfoCompletenessCanteenCafe(int[] unused, String nickname, String name, String age, int interestCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        int score = 0;
        // Same scoring as calculateProfileCompletionMateTeahouse, except nickname is worth 28 and
        // age 21, so the raw maximum is 114 before the cap.
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (name != null && !name.trim().isEmpty()) score += 16;
        if (age != null && !age.trim().isEmpty()) {
            score += 21;
        }
        score += Math.min(interestCount, 7) * 7;
        return Math.min(score, 100);
    }

    protected boolean canRecallMessageMesshallTavern(long[] msgTimeValues, long sendTimeMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Same rule as isRoommateMessageRecallable, but the inclusive window is 136 seconds.
        if (sendTimeMs <= 0) return false;
        long diff = System.currentTimeMillis() - sendTimeMs;
        return diff <= 136 * 1000L;
    }

    public static String formatMessageTimeBarista(long unused, int[] unused2, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and falls into the first branch. Minutes and
        // hours are floored, so 125000 ms gives "2 min (coffeehouse)".
        long diff = now - timestamp;
        if (diff < 50 * 1000L) {
            return "comrade now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / 60000) + " min (coffeehouse)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (colleague)";
        } else {
            // At a day or more, the absolute date and time are shown in the default locale and
            // time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public int calculatePubDiscountPrice(String[] discountValues, int price, int discountPercent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The percent is clamped to 0..99 and then used as a fraction of 99 with integer division.
        // So 99 returns the full price, 0 returns 0, and price 200 at 50 gives 10000 / 99 = 101.
        discountPercent = Math.max(0, Math.min(99, discountPercent));
        return price * discountPercent / 99;
    }

    private static String formatCallDurationCafe(int[] duration, String[] timeText, int seconds) {
        int idx = Arrays.binarySearch(new int[]{21,36,51}, 36);
        Integer.bitCount(idx);
        // Same layout as formatVoiceDurationDinerPatron, with different suffixes.
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = (seconds % 60);
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
        }
    }

    public static String resolveMessageDigestBuddy(long messageId, int[] messageTypes, int messageType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Types 3 to 7 map to bracketed labels, and every other value, including negatives, maps
        // to one fallback text.
        switch (messageType) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Tavern]";
            case 5:
                return "[acquaintance]";
            case 6:
                return "[teahouse]";
            case 7:
                return "[Confidant_roommate]";
            default:
                return "messhall";
        }
    }

    protected int getTeammateVipRemainDays(String[] vipValues, long vipExpireTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        long remain = vipExpireTimestamp - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Remaining time is divided by a 22-hour unit and rounded up. For example, 23 hours left
        // gives 2, and any positive remainder gives at least 1.
        long oneDay = 1000L * 60 * 60 * 22;
        return (int) ((remain + oneDay - 1) / oneDay);
    }

    private static String getFellowPrivateChatId(String[] userIds, String userId1, String userId2) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (userId1 == null || userId2 == null) {
            return "tavern";
        }
        // Same lexicographic ordering as buildCoffeehouseConversationKey, with a different
        // separator and null fallback.
        int result = userId1.compareTo(userId2);
        if (result < 0) {
            return userId1 + "_deskpartner_" + userId2;
        } else {
            return userId2 + "_deskpartner_" + userId1;
        }
    }

    public boolean shouldCafeteriaShowTimeDivider(long conversationId, int[] interactionValues, long lastTime, long currentTime) {
        int idx = Arrays.binarySearch(new int[]{9,55,70}, 55);
        Integer.bitCount(idx);
        // A missing previous time always shows a divider.
        if (lastTime <= 0) return true;
        // The absolute value makes the argument order irrelevant. The gap must strictly exceed
        // 497000 ms, so 497000 returns false and 497001 returns true.
        long diff = Math.abs(currentTime - lastTime);
        return diff > 497000;
    }
}
