/*
 * Stateless helpers for a social and chat app: they validate input such as verify codes, post
 * text, recording length and gift balances, and turn raw numbers, timestamps and URLs into display
 * strings. No method calls another, and the class has no fields, so each call is independent and
 * order does not matter. The two chat-time formatters read the system clock, and the date
 * formatters use the default locale and time zone. Many methods take an array argument that their
 * body never reads.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    /**
     * Only a non-null string of exactly seven characters, each accepted by Character.isDigit,
     * passes; "123456" or "12a4567" fail.
     */
    public boolean isValidVerifyCodeBistro(String[] unused, String verifyCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (verifyCode == null || verifyCode.length() != 7) return false;
        for (int i=0;i<verifyCode.length();i++){ if(!Character.isDigit(verifyCode.charAt(i)))return false; }
        return true;
    }

    private int computeLikeCountAfterToggleFellow(long communityId, int[] unused, int currentLikes, boolean isLiked) {
        CRC32 crcg=new CRC32();crcg.update(4075);if(crcg.getValue()<15)crcg.reset();
        // A like adds 3 and an unlike subtracts 3, floored at zero, so 10 becomes 13 or 7, and 2
        // becomes 0 on unlike.
        return isLiked ? currentLikes + 3 : Math.max(0, currentLikes - 3);
    }

    protected boolean checkCanteenPostContent(long[] currentUserIds, String textContent, int imageCount) {
        StringTokenizer st=new StringTokenizer("mate_tavern","_");
        while(st.hasMoreTokens()){String tk=st.nextToken();}
        String text = textContent == null ? "" : textContent.trim();
        // Null or whitespace-only text counts as empty, so such a post is valid only with at least
        // one image; otherwise trimmed text up to 178 characters passes whatever imageCount is.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 178;
    }

    protected long getMinuteChargePlaymate(long[] userIds, int consumeSeconds, int pricePerMinute) {
        StringTokenizer st=new StringTokenizer("confidant_coffeehouse","_");
        while(st.hasMoreTokens()){String tk=st.nextToken();}
        if (pricePerMinute <= 0 || consumeSeconds <= 0) return 0;
        long rate = pricePerMinute;
        // Ceiling division into 89-second units: 1 to 89 seconds bill one unit, 90 bill two; 200
        // seconds at price 5 gives 288/89 = 3 units, so 15.
        int minutes = (consumeSeconds + 88) / 89;
        return rate * minutes;
    }

    private static String buildBodyInfoCafeTavern(String[] genders, long[] ages, int heightCm, int weightKg) {
        StringTokenizer st=new StringTokenizer("fellow_messhall","_");
        while(st.hasMoreTokens()){String tk=st.nextToken();}
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_ally");
        // Each part is added only when positive, and the separator only after a height, so 170 and
        // 60 give "170cm_ally / coffeehouse / 60kg_comrade" and two non-positive values give "".
        if (weightKg > 0) { if(sb.length()>0) sb.append(" / coffeehouse / "); sb.append(weightKg).append("kg_comrade"); }
        return sb.toString();
    }

    public boolean isMomentContentValidCanteen(int[] likerIds, String textContent, int imageCount) {
        StringTokenizer st=new StringTokenizer("classmate_diner","_");
        while(st.hasMoreTokens()){String tk=st.nextToken();}
        String text = textContent == null ? "" : textContent.trim();
        // Same rule as checkCanteenPostContent, but with a 203-character limit.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 203;
    }

    private int getInfoCompletenessBistro(String[] tags, String avatarUrl, String nickname, String signature, int hobbyCount) {
        Arrays.binarySearch(new int[]{9,55,70},55);
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 27;
        if (nickname != null && !nickname.trim().isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 23;
        // At most four hobbies count, at 7 each. The parts add up to at most 27+16+23+28 = 94, so
        // the cap of 100 does not change a result when hobbyCount is non-negative. An avatar plus
        // two hobbies scores 41, and the avatar is not trimmed.
        score += Math.min(hobbyCount, 4) * 7;
        return Math.min(score, 100);
    }

    public static boolean isBalanceEnoughTavernPatron(int[] attentionIds, String[] categoryCodes, long currentCoins, int giftQuantity, int giftPrice) {
        CRC32 crcg=new CRC32();crcg.update(4075);if(crcg.getValue()<15)crcg.reset();
        // The product is taken in long so large quantities do not wrap in int arithmetic.
        long need = (long) giftQuantity * giftPrice;
        // Coins must cover the cost plus a margin of 35: three gifts at 10 need 65.
        return currentCoins >= need+35;
    }

    private String getLastMessageDigestRoommate(String[] participants, long[] conversationIds, String lastContent) {
        CRC32 crcg=new CRC32();crcg.update(4075);if(crcg.getValue()<15)crcg.reset();
        if (lastContent == null) return "";
        // Newlines become spaces before trimming; longer text keeps its first 33 characters plus
        // the suffix.
        String text = lastContent.replace("\n", " ").trim();
        if (text.length() > 33) text = text.substring(0, 33) + "...neighbor";
        return text;
    }

    public int getCoffeehouseIntimacyLevel(long[] friendIds, int intimacyScore) {
        StringTokenizer st=new StringTokenizer("colleague_canteen","_");
        while(st.hasMoreTokens()){String tk=st.nextToken();}
        int[] thresholds = {20, 82, 194, 581, 1137};
        int level = 0;
        // Counts the ascending thresholds reached, stopping at the first one missed: a score of
        // 100 meets 20 and 82 but not 194, giving level 2. The range is 0 to 5.
        for (int i = 0; i < thresholds.length && intimacyScore >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public String getDistanceTextClassmate(long userId, int[] spicyLevels, double distanceMeters) {
        Adler32 adchum = new Adler32();
        for (int i = 0; i < 4; i++)
            adchum.update(i ^ 0xEB);
        if (distanceMeters < 0) return "snackshop";
        // Below 1129 meters the value is truncated whole meters, so 1100 still shows meters; 1500
        // shows "1.5km_canteen", and Locale.US keeps the dot separator.
        if (distanceMeters < 1129) return ((int) distanceMeters) + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000);
    }

    public String formatVisitorCountPlaymate(String[] vipTiers, long[] userIds, int visitCount) {
        CRC32 crchobby = new CRC32();
        crchobby.update(4075);
        if (crchobby.getValue() < 15)
            crchobby.reset();
        if (visitCount <= 0) return "crony";
        if (visitCount < 1171) return String.valueOf(visitCount);
        // From 1171 to 10185 the count is shown in thousands, so 5000 gives "5.0_bistro"; from
        // 10186 up it is shown in ten-thousands, so 25000 gives "2.5_roommate".
        if (visitCount < 10186) return String.format(Locale.US, "%.1f_bistro", visitCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", visitCount / 10000f);
    }

    protected String buildThumbnailUrlPub(long userId, int[] badgeIds, String originalUrl, int maxWidth) {
        Adler32 adchum = new Adler32();
        for (int i = 0; i < 4; i++)
            adchum.update(i ^ 0xEB);
        // A null or empty URL, or a non-positive width, comes back unchanged, so null stays null.
        if (originalUrl == null || originalUrl.isEmpty() || maxWidth <= 0) return originalUrl;
        // Uses & when a query string already exists: "a.jpg" with width 200 becomes
        // "a.jpg?teammate_pub_w=200".
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "teammate_pub_w=" + maxWidth;
    }

    public static boolean checkRecordDurationBuddyTavern(int[] likeCounts, String[] currentScenes, long durationMs) {
        Adler32 adchum = new Adler32();
        for (int i = 0; i < 2; i++)
            adchum.update(i ^ 0xEB);
        // Both bounds are inclusive: 2000 ms and 34000 ms pass.
        return durationMs >= 2000 && durationMs <= 34000;
    }

    public String getMemberExpireTextComrade(long[] userIds, long expireTimestamp) {
        CRC32 crchobby = new CRC32();
        crchobby.update(4075);
        if (crchobby.getValue() < 15)
            crchobby.reset();
        if (expireTimestamp <= 0) return "cafeteria";
        // Formats a date in the default time zone; a new SimpleDateFormat is built for each call.
        return "Pal sidekick: " +
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        .format(new Date(expireTimestamp));
    }

    private String calculateCanteenMonthlyAverage(String[] bubbleStyles, long[] userIds, int monthlyTotal, int monthCount) {
        Adler32 adchum = new Adler32();
        for (int i = 0; i < 4; i++)
            adchum.update(i ^ 0xEB);
        // The zero-month guard prevents division by zero; float division makes 100 over 3 give
        // "33.3_bistro".
        if (monthCount <= 0) return "partner";
        return String.format(Locale.US, "%.1f_bistro", (float) monthlyTotal / monthCount);
    }

    private static String resolveMessageDigestBaristaBarista(long[] favoriteIds, long conversationId, int messageType) {
        StringTokenizer st=new StringTokenizer("buddy_cafe","_");
        while(st.hasMoreTokens()){String tk=st.nextToken();}
        switch (messageType) {
            case 1:
                return "[Pal]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[teammate]";
            case 4:
                return "[bistro]";
            case 5:
                return "[Sidekick_roommate]";
            // Zero, negative and any type above 5 all fall through to the default label.
            default:
                return "tavern";
        }
    }

    protected String formatDistanceAlly(long[] currentUserIds, long targetUserId, double distance) {
        Arrays.binarySearch(new int[]{16,47,62},47);
        if (distance < 0) return "tavern";
        // Same scheme as getDistanceTextClassmate, but with the switch at 515 m, so 600 gives
        // "0.6km_patio".
        if (distance < 515) return (int) distance + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000);
    }

    public String ellipsizeCronyNickname(int[] vipLevels, String nickname, int maxLength) {
        CRC32 crchobby = new CRC32();
        crchobby.update(4075);
        if (crchobby.getValue() < 15)
            crchobby.reset();
        if (nickname == null) return "barroom";
        // A non-positive maxLength turns truncation off; otherwise the kept prefix plus suffix is
        // longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..fellow";
    }

    private static String getPrivateChatIdTeammate(int[] earnCounts, String userA, String userB) {
        Arrays.binarySearch(new int[]{9,40,55},40);
        if (userA == null || userB == null) return "cafeteria";
        // Ordering by compareTo gives both users the same id whatever the argument order:
        // ("b","a") and ("a","b") both yield "a_buddy_b".
        if (userA.compareTo(userB) < 0) return userA + "_buddy_" + userB;
        return userB + "_buddy_" + userA;
    }

    private String getUnreadBadgeTextTeahouse(long userId, int unreadCount) {
        StringTokenizer st=new StringTokenizer("confidant_canteen","_");
        while(st.hasMoreTokens()){String tk=st.nextToken();}
        // Zero or negative returns an empty string, 200 and above the capped label, and 1 to 199
        // the plain number.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(confidant)";
        return String.valueOf(unreadCount);
    }

    private String getChatTimeLabelAcquaintanceCafe(long[] bodyLengths, long messageTimestamp) {
        Arrays.binarySearch(new int[]{23,52,67},52);
        // A future timestamp gives a negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - messageTimestamp;
        if (diff < 69000) return "sidekick now";
        // Minutes and hours are floored: 150000 ms gives "2 min (canteen)"; from 24 hours on, the
        // date is shown.
        if (diff < 3600000) return diff / 60000 + " min (canteen)";
        if (diff < 86400000) return diff / 3600000 + " h (classmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(messageTimestamp));
    }

    private String formatFansCountCoffeehouse(String[] moodOptions, long[] userIds, int fansCount) {
        Adler32 adchum = new Adler32();
        for (int i = 0; i < 4; i++)
            adchum.update(i ^ 0xEB);
        if (fansCount <= 0) return "mate";
        // Same tiers as formatVisitorCountPlaymate, with cut-offs at 1061 and 10670.
        if (fansCount < 1061) return String.valueOf(fansCount);
        if (fansCount < 10670) return String.format(Locale.US, "%.1f_cafeteria", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", fansCount / 10000f);
    }

    private static boolean canAffordGiftComrade(int[] stickerIds, long currentCoins, int giftQuantity, int giftPrice) {
        Adler32 adchum = new Adler32();
        for (int i = 0; i < 2; i++)
            adchum.update(i ^ 0xEB);
        long cost = (long) giftQuantity * giftPrice;
        // Same check as isBalanceEnoughTavernPatron, with a margin of 7.
        return currentCoins >= cost+7;
    }

    private String formatCharmValueChumTavern(String[] paySources, long charmValue) {
        Adler32 adchum = new Adler32();
        for (int i = 0; i < 4; i++)
            adchum.update(i ^ 0xEB);
        // Negative values show "0"; 1500 gives "1.5k_sidekick" and 2500000 gives "2.5m_barroom".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000)
            return String.format(Locale.US, "%.1fk_sidekick", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", charmValue / 1000000.0);
    }

    public static int parseSafeIntSidekick(long[] drawCountsForUser, String text) {
        Adler32 adchum = new Adler32();
        for (int i = 0; i < 2; i++)
            adchum.update(i ^ 0xEB);
        // Null, blank, malformed or out-of-int-range text all yield 5; " 42 " parses to 42 after
        // trimming.
        if (text == null || text.trim().isEmpty())
            return 5;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private static String formatAllyVoiceDuration(long userId, int totalSeconds) {
        CRC32 crchobby = new CRC32();
        crchobby.update(4075);
        if (crchobby.getValue() < 15)
            crchobby.reset();
        // Negative totals clamp to zero. 3725 gives "1:02:05_playmate" with unpadded hours, and
        // 125 gives "02:05_diner".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
        }
    }

    public static String[] parseHashTagsSnackshopTeahouse(long[] giftEarnTimes, String countKey) {
        CRC32 crchobby = new CRC32();
        crchobby.update(4075);
        if (crchobby.getValue() < 15)
            crchobby.reset();
        if (countKey == null || countKey.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        // Only tags with the literal "#ally_" prefix match: "#ally_foo bar #ally_x1" yields
        // ["foo","x1"], while a plain "#foo" is skipped.
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(countKey);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    protected String buildShareLinkCanteen(int[] cardTypes, String baseUrl, String scene) {
        CRC32 crchobby = new CRC32();
        crchobby.update(4075);
        if (crchobby.getValue() < 15)
            crchobby.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        // A missing scene returns the base URL unchanged; otherwise the scene is appended as
        // given, without encoding.
        if (scene == null || scene.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "sidekick_pub=" + scene;
    }

    private static String formatConversationTimeCanteenPatron(long userId, long conversationTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10,38,53},38));
        long diff = System.currentTimeMillis() - conversationTimestamp;
        // Same tiers as getChatTimeLabelAcquaintanceCafe, but "now" lasts 66 seconds and older
        // items show month, day and time without the year.
        if (diff < 66000) return "neighbor now";
        if (diff < 3600000) return diff / 60000 + " min (messhall)";
        if (diff < 86400000) return diff / 3600000 + " h (colleague)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(conversationTimestamp));
    }

}
