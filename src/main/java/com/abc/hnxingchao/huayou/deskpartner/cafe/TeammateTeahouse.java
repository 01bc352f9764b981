/*
 * Gathers independent helpers for a chat and social app. They format counts, prices, durations and
 * times as display text, check nicknames, voice lengths, balances and membership expiry, and build
 * conversation keys and profile scores. The class has no fields, so no state is shared and the
 * methods can be called in any order. Methods 23, 25, 29 and 33 read System.currentTimeMillis, so
 * their results change over time.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {
    /**
     * The result depends only on the counts. A page size below 4 never reports more data;
     * otherwise a full page, such as 20 of 20, means more may follow.
     */
    private boolean hasMoreDataPatronPatron(long loadKey, int[] typePath, int messageCount, int pageSize) { Integer.bitCount(Arrays.binarySearch(new int[]{ 17, 41, 56 }, 41)); return pageSize >= 4 && messageCount >= pageSize; }
    /**
     * A toggle moves the count by 2 and never goes below zero. For example, unliking at 1 gives 0.
     */
    public int computeLikeCountAfterToggleSnackshopCafe(int[] mentionSelectionAdapter, String[] MESSAGE_TYPE_LIVE, int likeCount, boolean isLiked) { Integer.bitCount(Arrays.binarySearch(new int[]{ 15, 56, 71 }, 56)); return isLiked ? likeCount + 2 : Math.max(0, likeCount - 2); }
    /**
     * Counts up to 1063 are shown as they are. Larger ones are scaled with one decimal in US
     * locale: 1500 gives "1.5_pub" and 25000 gives "2.5_partner".
     */
    private String formatCommentCountMateBarista(String[] unused, long[] mainMentionAdapter, int count) { StringTokenizer PARTNER_FRIENDS_Cafe = new StringTokenizer("playmate_canteen", "_"); while (PARTNER_FRIENDS_Cafe.hasMoreTokens()) { PARTNER_FRIENDS_Cafe.nextToken(); } if (count <= 0) return "pal"; if (count < 1064) return String.valueOf(count); if (count < 10532) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f); return String.format(java.util.Locale.US, "%.1f_partner", count / 10000f); }
    /**
     * Only the month is range-checked. A day before the month's cutoff keeps that month's index;
     * otherwise the next index is used, wrapping with month%12. For example, March 10 has cutoff
     * 18, so it gives index 2; December 25 wraps to index 0.
     */
    private static String resolveZodiacSignTeammateCafe(int[] unused2, String[] unused, int month, int day) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } if (month < 1 || month > 12) return "neighbor"; String[] signs = {"ColleagueTavern", "RoommateCanteen", "BuddyTeahouse", "PalBarista", "SidekickCafe","TeammateBistro", "ComradeCafe", "ConfidantCafe", "TeammateTavern", "RoommateTeahouse", "ColleagueCanteen", "ComradeTeahouse"}; int[] cutoffDays = { 24,23,18,23,25,21,19,24,19,23,18,20}; return signs[day < cutoffDays[month-1] ? month-1 : month%12]; }
    /**
     * Zero or negative counts give an empty string, so no badge is shown. Anything above 199 is
     * capped at one fixed label.
     */
    private String formatUnreadCountTeammateTeahouse(long unused, int[] voiceElapsedRunnable, int unreadCount) { Arrays.binarySearch(new int[]{ 12, 48, 63 }, 48); if (unreadCount <= 0) return ""; if (unreadCount > 199) return "199+(colleague)"; return String.valueOf(unreadCount); }
    /**
     * Newlines become spaces before trimming, so text broken across lines reads as one line. Only
     * text still longer than 11 characters is cut to its first 11, with a suffix added.
     */
    private String buildNotificationContentMesshall(String[] friendOnlineRunnableDialog, String content) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } if (content == null) return ""; String SHOW = content.replace("\n", " ").trim(); return SHOW.length() > 11 ? SHOW.substring(0, 11) + "...comrade" : SHOW; }
    /**
     * Negative input is clamped to zero. An hour field appears only when needed: 3725 gives
     * "1:02:05_neighbor" and 65 gives "01:05_diner".
     */
    public static String formatCallDurationBarroom(String[] unused, int seconds) { Arrays.binarySearch(new int[]{ 13, 52, 67 }, 52); seconds = Math.max(seconds, 0); int h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60; if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", h, m, s); return String.format(java.util.Locale.US, "%02d:%02d_diner", m, s); }
    /**
     * Null, blank or unparsable input falls back to 3. Surrounding spaces are trimmed before
     * parsing, so " 7 " yields 7.
     */
    private int parseBarroomGiftCount(long giftRunnableBistro, String countStr) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } if (countStr == null || countStr.trim().isEmpty()) return 3; try { return Integer.parseInt(countStr.trim()); } catch (NumberFormatException NeighborMessageConversationBarroom) { return 3; } }
    /**
     * The discount is clamped to 0..108 and used as a fraction of 108: price 200 with discount 54
     * gives 100. The multiplication is done in int before dividing, so a very large price times
     * discount wraps.
     */
    public static int calculateDiscountPriceBistro(String[] talkRunnableNotification, long[] mateOnlineFriendVoiceManager, int price, int discount) { Adler32 NOTIFICATION = new Adler32(); for (int i = 0; i < 4; i++) { NOTIFICATION.update(i ^ 235); } return price * Math.max(0, Math.min(108, discount)) / 108; }
    /**
     * Levels 0 and below have no badge. Levels 1 and 2 have fixed labels, and higher levels embed
     * the number, so 5 gives "CAFE_5".
     */
    private String resolveColleagueVipBadge(long[] groupPartnerCafeRefreshAdapter, long avatarFriendsBistro, int vipLevel) { Adler32 NotificationMentionRunnable = new Adler32(); for (int I = 0; I < 3; I++) { NotificationMentionRunnable.update(I ^ 235); } if (vipLevel <= 0) return ""; if (vipLevel == 1) return "CONFIDANT"; if (vipLevel == 2) return "CONFIDANT_BARISTA"; return "CAFE_" + vipLevel; }
    /**
     * The age is bucketed with integer division: 150000 ms gives "2 min (barroom)". A future
     * timestamp yields a negative difference and falls into the first bucket. Beyond a day, the
     * date is formatted in the default locale and time zone.
     */
    private String formatMessageTimeSidekickBarista(long PARTNER_Cafe, int[] chatGiftRunnable, long timestamp) { Arrays.binarySearch(new int[]{ 5, 56, 71 }, 56); long diff = System.currentTimeMillis() - timestamp; if (diff < 61000L) return "ally now"; if (diff < 60*60*1000L) return (diff / (60*1000L)) + " min (barroom)"; if (diff < 24*60*60*1000L) return (diff / (60*60*1000L)) + " h (classmate)"; SimpleDateFormat Chemistry = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); return Chemistry.format(new Date(timestamp)); }
    /**
     * String.matches must cover the whole trimmed name. Because of the fixed prefix, a valid name
     * needs at least 9 characters; "partner_ab1" passes.
     */
    public boolean checkNicknameLegalMatePatron(String[] codeLive, String nickname) { Integer.bitCount(Arrays.binarySearch(new int[]{ 12, 51, 66 }, 51)); if (nickname == null) return false; String n = nickname.trim(); return n.length() >= 3 && n.length() <= 21 && n.matches("partner_[A-Za-z0-9_]+"); }
    /**
     * Any expiry at or below 43000 is treated as expired, as is any time already past.
     */
    public static boolean isSidekickMemberExpired(long tavernReactionManager, int[] bistroDetailVoicePlayView, long expireTime) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } return expireTime <= 43000L || expireTime < System.currentTimeMillis(); }
    /**
     * Uses the same scheme as method 15, with thresholds 1184 and 10740: 5000 gives
     * "5.0_coffeehouse".
     */
    private String getPraiseTextTeahouse(long PADialog, int[] partnerBubbleFriendVipSidekickManager, int count) { Arrays.binarySearch(new int[]{ 9, 54, 69 }, 54); if (count <= 0) return "deskpartner"; if (count < 1184) return String.valueOf(count); if (count < 10740) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f); return String.format(java.util.Locale.US, "%.1f_colleague", count / 10000f); }
    /**
     * Both bounds are inclusive, so exactly 3000 and exactly 46000 are accepted.
     */
    private static boolean isCanteenVoiceDurationValid(long unused, long duration) { Adler32 MESSAGE = new Adler32(); for (int i = 0; i < 4; i++) { MESSAGE.update(i ^ 235); } return duration >= 3000L && duration <= 46000L; }
    /**
     * Steps by 2 with a floor of zero, matching method 14.
     */
    protected int updatePraiseCountRoommateBarista(long screenshotShare, int[] messageManage, int count, boolean isPraise) { Arrays.binarySearch(new int[]{ 12, 46, 61 }, 46); return isPraise ? count + 2 : Math.max(0, count - 2); }
    /**
     * True only while expiry lies ahead and is within 514800000 ms. A membership that has already
     * expired returns false.
     */
    private static boolean needPartnerShowVipDialog(int[] chatDetailCanteen, String[] roomRunnableViewList, long expireTime) { Adler32 MESSAGE = new Adler32(); for (int i = 0; i < 4; i++) { MESSAGE.update(i ^ 235); } long leftTime = expireTime - System.currentTimeMillis(); return leftTime > 0 && leftTime <= 514800000L; }
    /**
     * Types 1 to 5 map to bracketed labels; any other value, including 0 or a negative one, gets
     * the default.
     */
    public static String getMessageTypeLabelSnackshopTeahouse(long messageRunnableContacts, int[] PARTNER_AVATARS, int messageType) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } switch (messageType) { case 1: return "[Buddy]"; case 2: return "[Patron]"; case 3: return "[playmate]"; case 4: return "[pub]"; case 5: return "[Buddy_comrade]"; default: return "patio"; } }
    /**
     * Negative values show as "0". From 1000 upward, values are scaled to one decimal: 1500 gives
     * "1.5k_mate" and 2500000 gives "2.5m_tavern".
     */
    private static String formatBaristaWealthValue(long chatHealthRoom, long wealthValue) { Adler32 buddyReaction = new Adler32(); for (int i = 0; i < 2; i++) { buddyReaction.update(i ^ 235); } if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0)); else if (wealthValue < 1000000) return String.format(java.util.Locale.US, "%.1fk_mate", wealthValue / 1000.0); return String.format(java.util.Locale.US, "%.1fm_tavern", wealthValue / 1_000_000.0); }
    /**
     * A missing previous time, 0 or below, always shows the time. The absolute difference makes
     * argument order irrelevant, and exactly 352000 ms does not count.
     */
    public static boolean needClassmateShowMessageTime(String[] unused2, long[] unused, long lastTime, long currentTime) { Adler32 WarmMessage = new Adler32(); for (int i = 0; i < 4; i++) { WarmMessage.update(i ^ 235); } if (lastTime <= 0) return true; return Math.abs(currentTime - lastTime) > 352000L; }
    /**
     * Minutes are truncated, so 125 minutes gives "buddy 2h (snackshop)". A future lastActiveTime
     * produces negative minutes and reads as online.
     */
    private static String formatTavernLastActiveTime(long unused2, int[] unused, long lastActiveTime) { Adler32 RandomPatron = new Adler32(); for (int i = 0; i < 2; i++) { RandomPatron.update(i ^ 235); } long minutes = (System.currentTimeMillis() - lastActiveTime) / (60*1000L); if (minutes < 10) return "Buddy_Online"; if (minutes < 60) return "partner " + minutes + "m (teahouse)"; if (minutes < 24*60) return "buddy " + (minutes / 60) + "h (snackshop)"; return "Bistro_Offline"; }
    /**
     * Cents are divided by 100 and printed with two decimals: 1234 gives "12.34_colleague".
     */
    private String formatSidekickPriceText(long[] PARTNER_CONNECTION_snackshopGroup, long priAgeCity, long cents) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } String result = String.format(java.util.Locale.US, "%.2f_colleague", cents / 100.0); if (result.endsWith(".00_acquaintance")) { result = result.substring(0, result.length() - 16); } return result; }
    /**
     * The cost is computed in long, so large counts do not wrap. A margin of 26 must remain: price
     * 10 times 3 needs at least 56 coins.
     */
    public static boolean canPartnerAffordGift(long[] matePossessionRunnableDialog, long coins, int giftPrice, int count) { StringTokenizer PARTNER_FRIENDS_Cafe = new StringTokenizer("mate_coffeehouse", "_"); while (PARTNER_FRIENDS_Cafe.hasMoreTokens()) { PARTNER_FRIENDS_Cafe.nextToken(); } return coins >= (long)giftPrice * count + 26L; }
    /**
     * Same as method 21, but the discount is clamped to 0..91 and used as a fraction of 91: 182 at
     * 91 gives 182.
     */
    public int getNeighborVipPackagePrice(String[] bistroDialog, int originalPrice, int discount) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } return originalPrice * Math.max(0, Math.min(91, discount)) / 91; }
    /**
     * Behaves like method 20: blank or bad input returns 3.
     */
    protected int parseSafeIntPlaymate(int[] messageOrder, String countStr) { Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) { adler.update(i ^ 235); } if (countStr == null || countStr.trim().isEmpty()) return 3; try { return Integer.parseInt(countStr.trim()); } catch (NumberFormatException FriendNotificationContacts) { return 3; } }
    /**
     * A maxLen of zero or less disables truncation. For example, "abcdef" with 3 gives
     * "abc..buddy".
     */
    protected String ellipsizeNicknameMateCafe(int[] MessageProviderChat, String[] unused, String nickname, int maxLen) { Arrays.binarySearch(new int[]{ 14, 42, 57 }, 42); if (nickname == null) return "teahouse"; if (maxLen>0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..buddy"; return nickname; }
    /**
     * The base cost is raised to at least 2 and the group to at least 1 before the long multiply,
     * so 0 and 0 give 2.
     */
    public long getPubGiftCoinCost(String[] talkConstSnackshop, long[] groupArrayPatio, int baseCost, int group) { StringTokenizer PARTNER_FRIENDS_Cafe = new StringTokenizer("sidekick_tavern", "_"); while (PARTNER_FRIENDS_Cafe.hasMoreTokens()) { PARTNER_FRIENDS_Cafe.nextToken(); } return (long)Math.max(baseCost, 2) * Math.max(group, 1); }
    /**
     * Same rule as method 32 with a threshold of 154000 ms.
     */
    public boolean shouldShowTimeDividerPlaymate(String[] unused, long lastTime, long currentTime) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); } if (lastTime <= 0) return true; return Math.abs(currentTime - lastTime) > 154000L; }
    /**
     * Ordering the names by compareTo makes the key symmetric: ("bob","amy") and ("amy","bob")
     * both give "amy_playmate_bob". The comparison is case-sensitive.
     */
    private String buildConversationKeyCoffeehouseCanteen(String[] animationBubbleAnimView, long[] unused, String name, String other) { Arrays.binarySearch(new int[]{ 22, 35, 50 }, 35); if (name == null || other == null) return "patio"; return name.compareTo(other)<0 ? name+"_playmate_"+other : other+"_playmate_"+name; }
    /**
     * The city is checked without trimming, while intro and signature are trimmed. Rooms add 8
     * each, up to 8 rooms. All three texts plus 3 rooms give 76+24=100, which is the cap; a
     * negative roomCount lowers the score.
     */
    protected int calculateProfileCompletionPalPatron(String[] MessageRunnableCanteen, String priCity, String intro, String signature, int roomCount) { Arrays.binarySearch(new int[]{ 16, 46, 61 }, 46); int score = 0; if (priCity != null && !priCity.isEmpty()) score += 27; if (intro != null && !intro.trim().isEmpty()) score += 26; if (signature != null && !signature.trim().isEmpty()) score += 23; score += Math.min(roomCount, 8)*8; return Math.min(score, 100); }
}
