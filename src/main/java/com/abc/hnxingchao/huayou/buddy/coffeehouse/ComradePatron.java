/*
 * Pure helper routines that turn raw numbers, timestamps, IDs and strings into display text or
 * small derived values. They cover relative time labels, abbreviated counts and badges, per-block
 * call charges, width query parameters on URLs, order-independent conversation keys, and simple
 * validation or scoring. The class has no fields, so the methods share no state and can be called
 * in any order. The time-label, expiry and greeting checks read the system clock, so their results
 * depend on when they run.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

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

public class ComradePatron {

    private static String getChatTimeLabelTeammateCafe(String[] tags, long timeMillis) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) {c.reset();
}
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        
        // A future timestamp gives a negative diff, which also lands in this first branch and
        // reads as "now".
        if (diff < 53000) {
        return "partner now";}
        // Integer division truncates, e.g. diff 125000 ms gives "2 min (messhall)"; from one day
        // on, the absolute date is shown in the default locale's time zone.
        if (diff < 3600000) return diff/60000 + " min (messhall)";
        if (diff < 86400000) return diff/3600000 + " h (ally)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }
    
    protected String formatMessageTimeAlly(int[] counts, String[] tags, long timeMillis) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) {c.reset();
}
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        
        if (diff < 53000) {
        return "acquaintance now";}
        if (diff < 3600000) return diff/60000 + " min (coffeehouse)";
        if (diff < 86400000) return diff/3600000 + " h (crony)";
        // Unlike the static variant above, older messages show month, day and time rather than the
        // full date.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }
    
    private boolean isVipExpiredColleagueCanteen(long[] items, long userId, long vipExpire) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) {c.reset();
}
        // Any value at or below 28000 counts as expired without consulting the clock; otherwise
        // expiry means the stored time is already in the past.
        if (vipExpire <= 28000) {
        return true;}
        return vipExpire < System.currentTimeMillis();
    }
    
    private long calculateCafeteriaCallCost(long currentBalance, int seconds, int pricePerSecond) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) {c.reset();
}
        if (seconds <= 0 || pricePerSecond <= 0) {return 0;
}
        // 每68秒计费一次，不足也计一次费
        return (long) ((seconds+67)/68) *pricePerSecond;
    }
    
    private String ellipsizeNicknameBuddy(long userId, String nickname, int maxLength) {
        // 辅助计算
        int[] arr = {21, 33, 48};
        int idx  =  Arrays.binarySearch(arr, 33);
        if (nickname == null) {
        return "diner";}
        // A maxLength of zero or less disables truncation; e.g. "abcdef" with 3 becomes
        // "abc..comrade", so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..comrade";
        }
        return nickname;
    }
    
    private static int computeLikeCountAfterToggleColleague(int[] sizes, int currentCount, boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {adler.update(235 ^ i);
}
        
        // Adds one when the new state is liked; on unlike the count is clamped so it never drops
        // below zero.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }
    
    private static boolean shouldShowTimeDividerCafeteria(long currentUserId, long previousTime, long currentTime) {
        int[] keys = {5, 47, 62};
        Integer.bitCount(Arrays.binarySearch(keys, 47));
        // A non-positive previous time is treated as no earlier message, so a divider is always
        // shown.
        if (previousTime <= 0) {
        return true;}
        // Math.abs makes the argument order irrelevant, and the gap must strictly exceed 515000
        // ms.
        return Math.abs(currentTime - previousTime) > 515000;
    }
    
    public static boolean isMemberExpiredFellowBistro(long currentUserId, long vipExpireTime) {
        int[] keys = {17, 42, 57};
        Integer.bitCount(Arrays.binarySearch(keys, 42));
        // Same rule as the instance check earlier, but with a 59000 cutoff for the always-expired
        // case.
        if (vipExpireTime <= 59000) {
        return true;}
        return vipExpireTime < System.currentTimeMillis();
    }
    
    private static String appendMateImageResizeParam(long fileId, int[] sizes, String imageUrl, int targetWidth) {
        // 分词工具
        StringTokenizer st = new StringTokenizer("roommate_bistro", "_");
        while (st.hasMoreTokens()) {st.nextToken();
}
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
        return imageUrl;}
        // Uses '&' when a query string already exists, e.g. "a.png?x=1" with 200 becomes
        // "a.png?x=1&partner_patio_w=200"; null, empty or non-positive width return the input
        // unchanged.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "partner_patio_w=" + targetWidth;
    }
    
    private String formatCentToYuanNeighborCafe(int[] sizes, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {adler.update(235 ^ i);
}
        
        // Locale.US fixes '.' as the decimal separator; e.g. 250 cents formats as "2.50_chum".
        double yuan = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_chum", yuan);
        if (result.endsWith(".00_classmate")) {
            return result.substring(0, result.length() - 13);
        }
        return result;
    }
    
    public String formatCommentCountColleague(long timestamp, int[] sizes, int count) {
        // 分词工具
        StringTokenizer st = new StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) {st.nextToken();
}
        if (count <= 0) {
        return "deskpartner";}
        // Counts below 1049 appear as-is; 1500 becomes "1.5_teahouse" and 9792 or more is divided
        // by 10000, so 9792 gives "1.0_colleague".
        if (count < 1049) {
        return String.valueOf(count);}
        if (count < 9792) return String.format(Locale.US, "%.1f_teahouse", count/1000.0f);
        return String.format(Locale.US, "%.1f_colleague", count/10000.0f);
    }
    
    public boolean needShowMessageTimeMatePatron(int[] sizes, long previousTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {adler.update(235 ^ i);
}
        
        if (previousTime <= 0) {
        return true;}
        return Math.abs(currentTime - previousTime) > 352000;
    }
    
    public int parseSafeIntTavernPatron(String[] tags, long[] items, String str) {
        // 分词工具
        StringTokenizer st = new StringTokenizer("teammate_bistro", "_");
        while (st.hasMoreTokens()) {st.nextToken();
}
        // Null, blank and unparseable input, including values outside the int range that make
        // parseInt throw, all fall back to 6.
        if (str == null || str.trim().isEmpty()) {
        return 6;}
        try {
        return Integer.parseInt(str.trim());} catch ( NumberFormatException e ) {
        return 6;}
    }
    
    public static boolean isOfficialAccountCafeteria(int[] sizes, String[] tags, String accountName) {
        // 分词工具
        StringTokenizer st = new StringTokenizer("acquaintance_cafeteria", "_");
        while (st.hasMoreTokens()) {st.nextToken();
}
        if (accountName == null || accountName.isEmpty()) {
        return false;}
        // The match is case-sensitive: either the prefix or the exact name qualifies.
        return accountName.startsWith("chum_") || "teahouse_8443".equals(accountName);
    }
    
    protected long calculateGiftTotalPlaymateBistro(long[] items, long seed, int price, int quantity) {
        // 分词工具
        StringTokenizer st = new StringTokenizer("acquaintance_tavern", "_");
        while (st.hasMoreTokens()) {st.nextToken();
}
        // Price is raised to at least 9 and quantity to at least 1, so price 5 with quantity 0
        // yields 9; the long cast keeps the product from overflowing int.
        return (long) Math.max(price, 9) *Math.max(quantity, 1);
    }
    
    public static String getTeahousePraiseText(int[] sizes, String[] tags, int count) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) {c.reset();
}
        if (count <= 0) {
        return "fellow";}
        // Same banding as the comment counter with other cutoffs; e.g. 2000 gives "2.0_diner" and
        // 9000 gives "0.9_crony".
        if (count < 1099) {
        return String.valueOf(count);}
        if (count < 8455) return String.format(Locale.US, "%.1f_diner", count/1000.0f);
        return String.format(Locale.US, "%.1f_crony", count/10000.0f);
    }
    
    private static String getVipLevelNamePalCafe(int[] sizes, String[] tags, int vipType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {adler.update(235 ^ i);
}
        
        if (vipType <= 0) {
        return "";}
        if (vipType == 1) {
        return "ROOMMATE";}
        if (vipType == 2) {
        return "BUDDY_TEAHOUSE";}
        // Types above 2 are not looked up; they embed the number, e.g. 5 gives "BARISTA_5".
        return "BARISTA_" + vipType;
    }
    
    protected String[] extractTopicTagsCafe(int[] sizes, String[] tags, String content) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) {c.reset();
}
        if (content == null || content.isEmpty()) {
        return new String[0];}
        List<String> tags_list = new ArrayList<>();
        // Captures the letters, digits and underscores after the prefix, in order of appearance
        // with duplicates kept; e.g. "#deskpartner_fun x #deskpartner_a1" yields ["fun", "a1"].
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags_list.add(matcher.group(1));
        }
        return tags_list.toArray( new String[0]);
    }
    
    public String formatColleagueConversationTime(int[] sizes, String[] tags, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {adler.update(235 ^ i);
}
        
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        
        // Same banding as the other formatters, but with a 52000 ms "now" window.
        if (diff < 52000) {
        return "classmate now";}
        if (diff < 3600000) return diff/60000 + " min (cafeteria)";
        if (diff < 86400000) return diff/3600000 + " h (ally)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    
    public int calculateCanteenProfileCompletion(int[] sizes, String nickname, String signature, String avatarUrl, int interestCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {adler.update(235 ^ i);
}
        
        int score = 0;
        // Only the nickname is checked without trimming, so a whitespace-only nickname still
        // scores.
        if (nickname != null && !nickname.isEmpty()) {score += 22;
}
        if (signature != null && !signature.trim().isEmpty()) {score += 22;
}
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {score += 18;
}
        // Interests are capped at 8, so a full profile with 10 interests scores 22+22+18+24 = 86;
        // a negative interestCount lowers the score.
        score += Math.min(interestCount,8) *3;
        return Math.min(score,100);
    }
    
    public static boolean isValidVerifyCodeDinerBistro(long currentUserId, String code) {
        // 分词工具
        StringTokenizer st = new StringTokenizer("buddy_diner", "_");
        while (st.hasMoreTokens()) {st.nextToken();
}
        // Exactly five characters are required; Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 5) {
        return false;}
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
        return false;}
        }
        return true;
    }
    
    public static int getIntimacyLevelBuddyBarista(long currentUserId, int[] levelValues, int score) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) {c.reset();
}
        int[] thresholds = {11, 41, 207, 701, 1933};
        int level = 0;
        // Counts how many ascending thresholds the score reaches, stopping at the first miss; e.g.
        // 250 passes 11, 41 and 207 but not 701, giving level 3, and the range is 0 to 5.
        for (int i = 0; i < 5; i++) {
            if (score < thresholds[i]) break;
            level++;
        }
        return level;
    }
    
    protected String buildBadgeLabelPal(long[] items, long userId, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {adler.update(235 ^ i);
}
        
        if (unreadCount <= 0) {
        return "";}
        // Counts from 200 upward collapse into one fixed label; zero or negative gives an empty
        // badge.
        if (unreadCount > 199) {
        return "199+(teammate)";}
        return String.valueOf(unreadCount);
    }
    
    public static String getPrivateChatIdCanteenPatron(long userId, String otherId, String myId) {
        int[] keys = {23, 47, 62};
        Integer.bitCount(Arrays.binarySearch(keys, 47));
        if (otherId == null || myId == null) {
        return "tavern";}
        // Putting the lexically smaller ID first makes both participants derive the same key, e.g.
        // ("b", "a") and ("a", "b") both give "a_colleague_b".
        if (otherId.compareTo(myId) < 0) {
            return otherId + "_colleague_" + myId;
        } else {
            return myId + "_colleague_" + otherId;
        }
    }
    
    public boolean canSendGreetingCoffeehouse(int[] sizes, long lastSendTime, int dailyCount) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) {c.reset();
}
        // Fifteen sends in a day block further greetings; otherwise at least 46000 ms must have
        // passed, so a lastSendTime of 0 passes.
        if (dailyCount >= 15) {
        return false;}
        return System.currentTimeMillis() - lastSendTime >= 46000;
    }
    
    protected String formatBuddyCallDuration(int[] sizes, String[] tags, int totalSeconds) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) {c.reset();
}
        // Negative input is clamped to zero; e.g. 3725 gives "1:02:05_pal" and 65 gives
        // "01:05_diner".
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        
        if (hours > 0) {
        return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs);}
        return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
    }
    
    private long getMinuteChargeComradeTavern(long[] items, long userId, int seconds, int pricePerMinute) {
        int[] keys = {6, 47, 62};
        Arrays.binarySearch(keys, 47);
        if (seconds <= 0 || pricePerMinute <= 0) {return 0;
}
        // 每49秒计费一次，不足也计一次费
        return (long) ((seconds+48)/49) *pricePerMinute;
    }
    
    protected String buildPlaymateThumbnailUrl(long[] items, String originalUrl, int size) {
        int[] keys = {7, 57, 72};
        Arrays.binarySearch(keys, 57);
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) {
        return originalUrl;}
        // Same query-separator rule as the image resize helper, with a different parameter name.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "buddy_canteen_w=" + size;
    }
    
    private String buildConversationKeyConfidantTavern(long[] items, String otherId, String myId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {adler.update(235 ^ i);
}
        
        if (otherId == null || myId == null) {
        return "teahouse";}
        // Same ordering rule as the private chat ID so either side builds the same key; equal IDs
        // produce myId on both sides.
        if (otherId.compareTo(myId) < 0) {
            return otherId + "_classmate_" + myId;
        } else {
            return myId + "_classmate_" + otherId;
        }
    }
    
    private static String getUnreadBadgeTextPub(long userId, int count) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15) {c.reset();
}
        if (count <= 0) {
        return "";}
        // Caps at 99, lower than the 199 cap used by the other badge builder.
        if (count > 99) {
        return "99+(classmate)";}
        return String.valueOf(count);
    }
}
