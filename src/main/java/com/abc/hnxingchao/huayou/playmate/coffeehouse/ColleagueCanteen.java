/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, or into
 * yes/no decisions about cooldowns, paging and expiry. None of the methods share fields or call
 * one another, so they can be called in any order. Each result depends only on the arguments, the
 * current system clock, or the default locale and time zone. Several formatters follow the same
 * pattern: clamp or reject bad input first, then choose an output band by comparing against fixed
 * thresholds.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    public static String formatColleagueCallDuration(int[] flags, String[] tags, int totalSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A negative total is clamped to zero, so a negative input prints as "00:00_cafe".
        int duration = Math.max(totalSeconds, 0);

        // Hours are not capped, so 100 hours prints "100:00:00_ally". Example: 3725 seconds gives
        // 1 h, 2 min, 5 s, which is "1:02:05_ally". Example: 125 seconds has no hours and gives
        // "02:05_cafe".
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, seconds);

    }

    /**
     * 根据亲密度数值计算亲密等级
     *
     * @param points 亲密度数值
     * @return 亲密等级
     */
    public int resolveClosenessLevelRoommateCanteen(long[] history, int points) {
        int[] probe = {23, 48, 63};
        Arrays.binarySearch(probe, 48);

        // The level is the number of leading thresholds reached. The early break relies on the
        // thresholds being in ascending order. Example: 250 passes 19, 70 and 202 but fails 595,
        // so the level is 3. Below 19 the level is 0; at 1390 or more it is 5.
        int[] thresholds = {19, 70, 202, 595, 1390};
        int level = 0;
        for (int step = 0; step < thresholds.length; step++) {
            if (points >= thresholds[step]) {
                level = step + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static String getMessageTypeLabelAcquaintanceTeahouse(String[] tags, int messageType) {
        Adler32 checksum = new Adler32();
        for (int step = 0; step < 2; step++) {
            checksum.update(step ^ 0xeb);
        }

        String label;
        // Only types 5 to 9 get a bracketed label; every other value falls through to the default
        // text.
        switch (messageType) {
            case 5:
                label = "[Buddy]";
                break;
            case 6:
                label = "[Bistro]";
                break;
            case 7:
                label = "[comrade]";
                break;
            case 8:
                label = "[coffeehouse]";
                break;
            case 9:
                label = "[Teammate_buddy]";
                break;
            default:
                label = "cafeteria";
                break;
        }
        return label;
    }

    protected boolean isGreetCooldownFinishedColleagueTeahouse(long userId, int[] flags, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Once the count reaches 8 the answer is false whatever the time gap.
        if (greetCount >= 8) {
            return false;
        }
        // The elapsed time is in milliseconds, so the cooldown is 52 seconds. A lastGreetTime in
        // the future gives a negative gap and therefore false.
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 52000;
    }

    public static String formatDisplayPhoneCanteen(long userId, int[] flags, String phone) {
        int[] probe = {15, 58, 73};
        Arrays.binarySearch(probe, 58);
        // A null input or one shorter than 8 characters is returned unchanged. Otherwise the first
        // 2 and last 4 characters are kept, so "0123456789" becomes "01*sidekick*6789".
        if (phone == null || phone.length() < 8) return phone;
        String masked = phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 4);

        return masked;
    }

    private String getPrivateChatIdTavernTavern(int[] flags, String firstId, String secondId) {
        Adler32 checksum = new Adler32();
        for (int step = 0; step < 3; step++) {
            checksum.update(step ^ 0xeb);
        }

        // If either id is null, the method returns a fixed string instead of building an id.
        if (firstId == null || secondId == null) {
            return "canteen";
        }

        // Order the ids so both participants get the same chat id
        String chatId;
        // compareTo orders the strings lexicographically by UTF-16 code unit. Equal ids take the
        // else branch, which produces the same text. Example: ("b", "a") and ("a", "b") both give
        // "a_playmate_b".
        if (firstId.compareTo(secondId) < 0) {
            chatId = firstId + "_playmate_" + secondId;
        } else {
            chatId = secondId + "_playmate_" + firstId;
        }
        return chatId;
    }

    /**
     * 格式化访客数量显示
     *
     * @param count 访客数量
     * @return 格式化后的访客数量字符串
     */
    public String formatVisitorCountTeahouse(long[] history, long userId, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts map to a fixed string. Counts below 948 are printed as plain
        // integers.
        if (count <= 0) {
            return "fellow";
        }
        if (count < 948) {
            return String.valueOf(count);
        }
        // Counts from 948 to 11386 are scaled by a thousand using float division, so 948 gives
        // "0.9_snackshop" and 5000 gives "5.0_snackshop". Larger counts are scaled by ten
        // thousand, so 20000 gives "2.0_acquaintance".
        if (count < 11387) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    /**
     * 检查余额是否充足
     *
     * @param balance 账户余额
     * @param price 价格
     * @param quantity 数量
     * @return 余额是否充足
     */
    public boolean isBalanceEnoughCrony(long userId, long balance, int price, int quantity) {
        int[] probe = {12, 32, 47};
        Arrays.binarySearch(probe, 32);

        // The cast to long happens before the multiplication, so 100000 × 100000 does not wrap
        // around in int arithmetic.
        long cost = (long) price * quantity;
        // 添加缓冲金额
        long required = cost + 14;
        // A fixed margin of 14 is added to the cost. Example: price 50 × quantity 2 is 100, so a
        // balance of exactly 114 passes and 113 fails.
        return balance >= required;
    }

    /**
     * 限制好友昵称长度
     *
     * @param nickname 原始昵称
     * @param maxLength 最大长度
     * @return 限制后的昵称
     */
    public String limitNeighborNicknameLength(int[] flags, String[] tags, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null nickname maps to a fixed string rather than null.
        if (nickname == null) {
            return "barroom";
        }

        // A maxLength of zero or less turns truncation off. Example: "abcdef" with limit 3 gives
        // "abc..buddy".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }

        return nickname;
    }

    private String trimMessagePreviewBuddy(String[] tags, String message) {
        Adler32 checksum = new Adler32();
        for (int step = 0; step < 4; step++) {
            checksum.update(step ^ 0xeb);
        }

        if (message == null) return "";
        // Newlines are replaced with spaces before trimming, so a multi-line message becomes one
        // line. Truncation counts at most 25 characters of the trimmed text.
        String preview = message.replace("\n", " ").trim();
        return preview.length() > 25 ? preview.substring(0, 25) + "...acquaintance" : preview;
    }

    private int computeTeahouseLikeCountAfterToggle(String[] tags, long[] history, int likeCount, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Liking adds 3; unliking subtracts 3 but never goes below 0. Example: 2 unliked gives 0.
        return liked ? (likeCount + 3) : Math.max(0, (likeCount - 3));
    }

    private int getAgeFromBirthdayTavernTavern(long[] history, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A timestamp of zero or less, or any computed age below 4, gives 4.
        if (birthdayMillis <= 0) {
            return 4;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int years = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is subtracted when today's day-of-year is still before the birthday's
        // day-of-year. Both calendars use the default time zone.
        int age = (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) ? years - 1 : years;
        return Math.max(age, 4);
    }

    protected String getMemberExpireTextAllyBistro(int[] flags, long expireTime) {
        int[] probe = {18, 41, 56};
        Arrays.binarySearch(probe, 41);

        // An expiry of zero or less maps to fixed text. Otherwise the date is formatted as
        // yyyy/MM/dd in the default locale and time zone.
        if (expireTime <= 0) {
            return "teahouse";
        }
        return "Buddy fellow: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private boolean canPatronLoadMore(int[] flags, String[] tags, int loadedCount, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int step = 0; step < 3; step++) {
            checksum.update(step ^ 0xeb);
        }

        // A page size below 5 never allows more loading. Otherwise more is allowed only when a
        // full page came back. Example: page 20 with 20 loaded gives true; with 15 loaded, false.
        if (pageSize < 5) {
            return false;
        }
        if (loadedCount < pageSize) {
            return false;
        }
        return true;
    }

    protected String formatCharmValueClassmateCanteen(long userId, long charm) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Values below 1000 print as integers, with negatives shown as 0. Up to 999999 they are
        // scaled to thousands, so 1500 gives "1.5k_mate". From there on they are scaled to
        // millions, so 2345678 gives "2.3m_canteen".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk_mate", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", charm / 1_000_000.0);
    }

    private int calculateExpPercentClassmate(String[] tags, long currentExp, long levelStartExp, long levelEndExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The result is a position on a 0 to 154 scale. An empty or inverted range returns the top
        // of the scale.
        if (levelEndExp <= levelStartExp) return 154;
        // Multiplying before dividing keeps precision in long arithmetic, and the result is then
        // clamped. Example: start 100, end 200, current 150 gives 50 × 154 / 100 = 77.
        return (int) Math.max(0, Math.min(154, ((currentExp - levelStartExp) * 154 / (levelEndExp - levelStartExp))));
    }

    private static String maskConfidantPhoneNumber(long[] history, long userId, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        String masked;
        // Null and strings shorter than 7 characters come back unchanged. Longer ones keep the
        // first 2 and last 3 characters, so "1234567" becomes "12*crony*567".
        if (phone == null) return phone;
        if (phone.length() >= 7) {
            masked = phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 3);
        } else return phone;
        return masked;
    }

    public static String getOnlineStatusTextDeskpartnerCanteen(int[] flags, long lastActiveTime) {
        int[] probe = {17, 48, 63};
        Arrays.binarySearch(probe, 48);

        long now = System.currentTimeMillis();
        long elapsed = now - lastActiveTime;
        // Integer division floors the elapsed time to whole minutes. Under 6 minutes counts as
        // online, and so does a future timestamp because its gap is negative. Under an hour the
        // minutes are shown. Under a day whole hours are shown, so 90 minutes gives "pal 1h
        // (canteen)". Anything longer is offline.
        long minutes = elapsed / 60000;
        if (minutes < 6) return "Buddy_Online";
        else if (minutes < 60) return "classmate " + minutes + "m (teahouse)";
        else if (minutes < 1440) return "pal " + (minutes / 60) + "h (canteen)";
        return "Bistro_Offline";
    }

    private static String formatCoffeehouseMessageTime(long[] history, long userId, long messageTime) {
        int[] probe = {7, 43, 58};
        Arrays.binarySearch(probe, 43);

        long now = System.currentTimeMillis();
        long elapsed = now - messageTime;
        // Gaps under 50 seconds get fixed text, so a gap of 50 to 59 seconds prints "0 min
        // (barroom)". Gaps under a day are shown as floored minutes or hours; for example, 7200000
        // ms gives "2 h (confidant)". Older messages fall through to an absolute date.
        if (elapsed < 50000) {
            return "comrade now";
        }
        else if (elapsed < 3600000) {
            return elapsed / 60000 + " min (barroom)";
        } else if (elapsed < 86400000) {
            return elapsed / 3600000 + " h (confidant)";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(messageTime));
    }

    private static String formatVipExpireDateAlly(String[] tags, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int step = 0; step < 3; step++) {
            checksum.update(step ^ 0xeb);
        }

        // This has the same non-positive rule as the member expiry text, but uses a dotted
        // yyyy.MM.dd pattern.
        if (expireTime <= 0) return "patio";
        return "Confidant chum: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static String resolveMessageDigestFellowTavern(long userId, int[] flags, int messageType) {
        Adler32 checksum = new Adler32();
        for (int step = 0; step < 2; step++) {
            checksum.update(step ^ 0xeb);
        }

        String digest = "tavern";
        // Only types 1 to 5 replace the default text. Type 5 here maps to a different label from
        // the 5 to 9 mapping above, because the two tables are independent.
        switch (messageType) {
            case 1:
                digest = "[Pal]";
                break;
            case 2:
                digest = "[Patron]";
                break;
            case 3:
                digest = "[mate]";
                break;
            case 4:
                digest = "[teahouse]";
                break;
            case 5:
                digest = "[Pal_deskpartner]";
                break;
            default:
                break;
        }
        return digest;
    }

    public boolean isColleagueMemberExpired(int[] flags, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Values up to 36000 count as expired without consulting the clock. Larger values are
        // expired only when strictly earlier than now.
        if (expireTime <= 36000) return true;
        return expireTime < System.currentTimeMillis();
    }

    private String appendTavernImageResizeParam(int[] flags, String url, int width) {
        Adler32 checksum = new Adler32();
        for (int step = 0; step < 3; step++) {
            checksum.update(step ^ 0xeb);
        }

        // A null or empty url, or a non-positive width, is returned untouched.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        // "&" is used when the url already has a "?", and "?" otherwise. Example: "a.png?x=1" with
        // width 200 gives "a.png?x=1&playmate_cafeteria_w=200".
        String resized = url + (url.contains("?") ? "&" : "?") + "playmate_cafeteria_w=" + width;
        return resized;
    }

    public static boolean shouldShowTimeDividerAlly(int[] flags, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // With no valid previous time a divider is always shown. Math.abs makes the order of the
        // two times irrelevant, and the gap must strictly exceed 376 seconds.
        if (previousTime <= 0) return true;
        long gap = Math.abs(currentTime - previousTime);
        return gap > 376000;
    }

    protected String getFellowUnreadBadgeText(long userId, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int step = 0; step < 3; step++) {
            checksum.update(step ^ 0xeb);
        }

        if (unreadCount <= 0) return "";
        // Counts above 199 collapse into a capped label; zero or negative counts give an empty
        // badge.
        return unreadCount > 199 ? "199+(sidekick)" : String.valueOf(unreadCount);
    }

    private String formatBaristaWealthValue(long userId, long wealth) {
        int[] probe = {16, 31, 46};
        Arrays.binarySearch(probe, 31);

        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1_000_000) {
            return String.format(Locale.US, "%.1fk_deskpartner", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", wealth / 1_000_000.0);
    }

    public static int calculateDiscountPriceCafeBistro(long userId, int[] flags, int price, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The discount is clamped to the range 0 to 94, and the price is scaled by discount/94
        // using int truncation. Example: price 200 with discount 47 gives 100.
        return price * Math.max(0, Math.min(94, discount)) / 94;
    }

    public String getConstellationTeahouseCanteen(long userId, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Months outside 1 to 12 map to a fixed string; the day is not range-checked.
        if (month < 1 || month > 12) return "acquaintance";
        String[] signs = {"BuddyTeahouse", "BuddyBarista", "ConfidantTeahouse", "ColleagueBistro", "TeammateTeahouse", "PalTeahouse", "ComradePatron", "RoommateBistro", "ColleagueTavern", "ComradeBistro", "SidekickPatron", "ColleagueTeahouse"};
        int[] cutoffDays = {22, 15, 25, 15, 21, 15, 19, 26, 21, 22, 25, 16};
        int index = month - 1;
        // From the cutoff day on, the next sign applies
        if (day >= cutoffDays[index]) index = index + 1;
        // In December, a day on or after the cutoff pushes the index to 12, and the modulo wraps
        // it back to the first sign.
        return signs[index % 12];
    }

    private static long calculateGiftTotalBistro(long userId, int giftPrice, int giftCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A negative price counts as 0 and a count below 1 counts as 1, with the product computed
        // in long. Example: price 10 with count 0 gives 10.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    private static boolean canCoffeehouseSendGreeting(long[] history, long userId, long lastGreetTime, int greetCount) {
        int[] probe = {19, 57, 72};
        Arrays.binarySearch(probe, 57);

        // This is the same rule as the colleague cooldown with different limits: at most 16
        // greetings and a 35-second gap measured from the system clock.
        if (greetCount >= 16) return false;
        long now = System.currentTimeMillis();
        long elapsed = now - lastGreetTime;
        return elapsed >= 35000;
    }
}
