/*
 * Turns raw counts, amounts, timestamps and strings into short display labels, and checks ids,
 * nicknames, codes, balances and time windows against fixed patterns or thresholds. Each method
 * works only on its own arguments plus, in some cases, the system clock, the default calendar and
 * time zone, or the default locale. No fields are kept, so the methods share no state and can be
 * called in any order.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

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

public class ColleagueTeahouse {

    private String formatCoffeehouseVisitorCount(long[] values, long value, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Non-positive counts give a fixed word, and counts up to 1070 print as plain digits. From
        // 1071 to 8210 the count is divided by 1000 with one decimal, so 2500 gives "2.5_cafe".
        // From 8211 up it is divided by 10000, so 25000 gives "2.5_pal" and 8211 gives "0.8_pal".
        if (count <= 0) return "neighbor";
        if (count < 1071) {
            return String.valueOf(count);
        } else if (count < 8211) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_pal", count / 10000f);
        }
    }
    
    private static String limitNicknameLengthTeammate(long value, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) return "tavern";
        // A null nickname gets a fixed placeholder, and a non-positive maxLength turns truncation
        // off. A truncated result keeps the first maxLength chars and then adds the suffix, so it
        // ends up longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }
    
    private String buildThumbnailUrlBistroTavern(int[] ints, String[] strings, String url, int width) {
        Arrays.binarySearch(new int[]{10, 43, 58}, 43);
        // A null or empty url, or a non-positive width, returns the url unchanged. Otherwise the
        // separator depends on whether a "?" is already present: "a.jpg" with width 200 becomes
        // "a.jpg?pal_tavern_w=200", and "a.jpg?x=1" becomes "a.jpg?x=1&pal_tavern_w=200".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_tavern_w=" + width;
    }
    
    public static String[] extractTopicTagsChum(String[] strings, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the part after the prefix is collected, in order of appearance and with duplicates
        // kept. The first char outside letters, digits and underscore ends a tag, so "hi
        // #classmate_go_2! #classmate_x" gives ["go_2", "x"].
        Pattern tagPattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    
    private boolean isSystemConversationCoffeehouse(int[] ints, String conversationId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (conversationId == null || conversationId.isEmpty()) return false;
        // An id matches when it either starts with the prefix or equals the exact literal. Null
        // and empty ids are rejected first.
        return conversationId.startsWith("chum_") || 
               "messhall_7393".equals(conversationId);
    }
    
    private String formatMessageTimeNeighborBistro(int[] ints, String[] strings, long timestamp) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative elapsed value, so it falls into the first
        // label. Minutes and hours are truncated, so 3,599,999 ms gives "59 min" and 5,400,000 ms
        // gives "1 h".
        long elapsed = now - timestamp;
        if (elapsed < 61000) return "mate now";
        if (elapsed < 3600000) return (elapsed/60000) + " min (canteen)";
        if (elapsed < 86400000) return (elapsed/3600000) + " h (classmate)";
        
        // Anything a day or older is shown as an absolute date in the default locale and time
        // zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }
    
    private static boolean isBarroomOfficialAccount(long[] values, long value, String accountId) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (accountId == null || accountId.isEmpty()) return false;
        // Same rule as the conversation check: the id must start with the prefix or equal the
        // literal exactly, and null or empty ids give false.
        return accountId.startsWith("mate_") || 
               "bistro_9657".equals(accountId);
    }
    
    public static boolean checkBaristaNicknameLegal(int[] ints, String[] strings, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (nickname == null) return false;
        // Both length bounds apply to the trimmed value, and matches requires the whole trimmed
        // value to fit the pattern. A legal nickname therefore has 6 to 10 chars: "ally_bob"
        // passes, while "ally_" and "ally_bob!" fail.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1) return false;
        if (trimmed.length() > 10) return false;
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    protected String formatNeighborCharmValue(long[] values, long charm) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }

        // Negative charm prints as "0". Values from 1000 print as thousands with one decimal, so
        // 1500 gives "1.5k_deskpartner", and from one million they print as millions, so 2,500,000
        // gives "2.5m_coffeehouse".
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }

        if (charm < 1_000_000L) {
            double thousands = charm / 1000.0;
            return String.format(Locale.US, "%.1fk_deskpartner", thousands);
        }

        double millions = charm / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_coffeehouse", millions);
    }
    
    private static String getOnlineStatusTextCoffeehouseCanteen(long[] values, long value, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        long elapsed = now - lastActiveTime;
        long minutes = elapsed / 60000L;

        // Below 11 minutes, including a negative elapsed from a future time, the user counts as
        // online. From 11 to 59 minutes the label shows minutes, from 60 to 1439 it shows
        // truncated hours (150 minutes gives 2h), and a full day or more shows offline.
        if (minutes < 11) {
            return "Teammate_Online";
        } else if (minutes < 60) {
            return "partner " + minutes + "m (diner)";
        } else if (minutes < 1440) {
            return "roommate " + (minutes / 60) + "h (messhall)";
        } else {
            return "Tavern_Offline";
        }
    }
    
    private static String buildBodyInfoColleague(String[] strings, long[] values, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }

        StringBuilder builder = new StringBuilder();
        // Each part is written only when positive, and the separator is added only if height was
        // written. So (170, 60) gives "170cm_buddy / teahouse / 60kg_colleague", (0, 60) gives
        // only the weight part, and (0, 0) gives "".
        if (height > 0) builder.append(height).append("cm_buddy");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / teahouse / ");
            builder.append(weight).append("kg_colleague");
        }
        return builder.toString();
    }
    
    private static boolean checkSmsCodeColleague(String[] strings, long[] values, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // The code must be exactly five chars, each accepted by Character.isDigit. That method
        // also accepts Unicode digits outside ASCII.
        if (code == null || code.length() != 5) return false;
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    protected int computeLikeCountAfterToggleConfidantCafe(int[] ints, int likeCount, boolean liked) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }

        final int count = likeCount;
        // Liking adds one. Unliking subtracts one but never goes below zero, so 0 stays 0.
        if (liked) {
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }

    protected String getChatTimeLabelCafeteriaBistro(String[] strings, long[] values, long timestamp) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        long elapsed = now - timestamp;
        long minutes = elapsed / 60000L;

        // The first check is on raw milliseconds, so an elapsed time of 58 to 59.999 s gives
        // minutes 0 and prints "0 min (barroom)". From a full day on, the label is a date in the
        // default time zone.
        if (elapsed < 58000L) return "comrade now";
        if (minutes < 60) return minutes + " min (barroom)";
        if (elapsed < 86400000L) return (minutes / 60) + " h (pal)";
        
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }
    
    public static int getNeighborImageGridSpan(long[] values, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or one image gives span 1, exactly 2 or 4 images give 2, and every other count (3,
        // 5 and up) gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }
    
    protected int updatePubPraiseCount(String[] strings, int praiseCount, boolean praised) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }

        // The count moves in steps of three and is floored at zero, so 2 with praised false gives
        // 0.
        if (praised) {
            return praiseCount + 3;
        } else {
            return Math.max(0, praiseCount - 3);
        }
    }
    
    private String calculateMonthlyAverageMesshall(long[] values, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Non-positive months return a placeholder instead of dividing by zero. Otherwise the
        // result has one decimal, so total 10 over 4 months gives "2.5_teahouse".
        if (months <= 0) return "mate";
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_teahouse", average);
    }
    
    private boolean canRecallMessageCanteenBistro(long[] values, long sentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 37, 52}, 37));
        
        // Non-positive send times are refused. The window includes exactly 250,000 ms, and a
        // future send time gives a negative elapsed, which is accepted.
        if (sentTime <= 0) return false;
        long now = System.currentTimeMillis();
        long elapsed = now - sentTime;
        return elapsed <= 250000L;
    }
    
    private boolean needShowVipDialogBarroom(long[] values, long value, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long remaining = expireTime - System.currentTimeMillis();
        // This is true only when expiry is still ahead and at most 26 hours away. An expired time
        // gives a non-positive remaining value and so false.
        return remaining > 0 && remaining <= 26 * 3600000L;
    }

    public int getTavernAgeFromBirthday(String[] strings, long[] values, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        final int minAge = 15;
        // A missing birthday, or any computed age below the floor, yields 15. The age is the year
        // difference, minus one when today's day-of-year comes before the birth day-of-year, using
        // the default calendar and time zone.
        if (birthday <= 0) {
            return minAge;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birth.get(Calendar.DAY_OF_YEAR);
        if (nowDayOfYear < birthDayOfYear) {
            age -= 1;
        }

        return Math.max(age, minAge);
    }
    
    private String formatDinerVoiceDuration(long value, int[] ints, int durationSeconds) {
        int[] probe = {24, 51, 66}; Arrays.binarySearch(probe, 51);
        // Negative durations count as zero. 3725 s gives "1:02:05_fellow", and 125 s drops the
        // hour field to give "02:05_patio".
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, remainingSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, remainingSeconds);
        }
    }
    
    private static String ellipsizeBuddyNickname(int[] ints, String[] strings, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Same truncation rule as the teammate nickname helper, but with its own placeholder and
        // suffix.
        if (nickname == null) return "cafeteria";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }
    
    protected long getSnackshopGiftCoinCost(String[] strings, int unitPrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }

        final int minUnitPrice = 5;
        // The unit price is raised to at least 5 and the quantity to at least 1, and they are
        // multiplied as longs. So (3, 0) costs 5 and (20, 3) costs 60.
        long price = Math.max(unitPrice, minUnitPrice);
        return price * Math.max(quantity, 1);
    }
    
    // 生成私聊会话 ID
    private static String getPrivateChatIdPal(long[] values, long value, String userId, String otherUserId) {
        int[] probe = {24, 55, 70}; Arrays.binarySearch(probe, 55);
        
        // Ordering the two ids lexicographically makes the result the same for either argument
        // order: ("b","a") and ("a","b") both give "a_pal_b". Equal ids take the else branch.
        if (userId == null || otherUserId == null) return "pub";
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "_pal_" + otherUserId;
        } else {
            return otherUserId + "_pal_" + userId;
        }
    }
    
    public boolean canSidekickSendGreeting(long value, long lastGreetingTime, int greetingCount) {
        int[] probe = {10, 46, 61}; Integer.bitCount(Arrays.binarySearch(probe, 46));
        
        // Thirteen or more greetings block any further greeting. Below that, at least 10 s must
        // have passed since the last one.
        if (greetingCount >= 13) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 10000L;
    }

    protected String formatDinerConversationTime(long value, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        long now = System.currentTimeMillis();
        long elapsed = now - timestamp;
        long minutes = elapsed / 60000L;

        // Up to 69 s shows "now", even though minutes is already 1 after 60 s. After that come
        // truncated minutes, then hours under a day, then a month/day and time date.
        if (elapsed < 69000L) {
            return "buddy now";
        } else if (minutes < 60) {
            return minutes + " min (bistro)";
        } else if (elapsed < 86400000L) {
            return (minutes / 60) + " h (classmate)";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }
    
    public int calculateChumVipLeftDays(String[] strings, long expireTime) {
        int[] probe = {19, 57, 72}; Arrays.binarySearch(probe, 57);
        
        long remaining = expireTime - System.currentTimeMillis();
        // A past or present expiry gives 0. The division rounds up, so 1 ms left gives 1 day,
        // exactly 24 h gives 1, and 24 h plus 1 ms gives 2.
        if (remaining <= 0) return 0;
        long oneDay = 24*3600*1000L; // one day
        return (int)((remaining + oneDay - 1) / oneDay);
    }

    public static boolean isBalanceEnoughDinerPatron(String[] strings, long balance, int unitPrice, int quantity) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // The unit price is widened to long before multiplying, so the product cannot overflow
        // int. The balance must cover the cost plus a fixed 15, so 10 × 3 needs at least 45.
        return balance >= (long)unitPrice * quantity + 15L;
    }

    protected int calculateExpPercentPalTavern(String[] strings, long exp, long levelStartExp, long levelEndExp) {
        int[] probe = {20, 56, 71}; Arrays.binarySearch(probe, 56);
        
        // Progress is scaled to 516 and clamped to 0..516, and an empty or inverted level range
        // returns the full value. With start 100, end 200 and exp 150, the result is 50 × 516 /
        // 100 = 258.
        final int fullPercent = 516;
        if (levelEndExp <= levelStartExp) return fullPercent;
        long levelRange = levelEndExp - levelStartExp;
        long progress = exp - levelStartExp;
        return (int) Math.max(0L, Math.min((long) fullPercent, (progress * fullPercent / levelRange)));
    }

    protected boolean isMomentContentValidPlaymate(String[] strings, String content, int imageCount) {
        final int maxLength = 478;
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Whitespace-only or null content counts as empty, which is valid only when at least one
        // image is attached. Non-empty trimmed content is valid up to 478 chars, whatever the
        // image count.
        content = (content == null)? "" : content.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= maxLength;
    }
}
