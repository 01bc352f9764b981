/*
 * Formats and checks values for a chat-and-social screen: message and activity times, counts,
 * distances, prices, body data and nicknames, plus limits on recalls, greetings, posts, phone
 * numbers and codes. The class declares no fields, so its methods share no state, need no call
 * order and can be used alone. Results are built from fixed thresholds and fixed suffix strings in
 * the code. Several methods read System.currentTimeMillis() or the default Calendar, time zone and
 * locale, so their output depends on when and where they run.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 酒馆社交业务逻辑类
 */
public class ConfidantBistro {

    /**
     * 格式化消息时间：跨年显示年月日，当天显示时分，前一天显示标记，其余显示月日
     */
    public static String getPostTimeTextDiner(long[] unused, long unused2, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 0xEB);
        }
        Calendar calendar = Calendar.getInstance();
        Calendar messageCalendar = Calendar.getInstance();
        messageCalendar.setTimeInMillis(timeMillis);

        // The year is compared first, so a message from 31 December seen on 1 January gets the
        // full yyyy-MM-dd form rather than the previous-day marker.
        if (calendar.get(Calendar.YEAR) != messageCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(messageCalendar.getTime());
        }

        // Within one year, DAY_OF_YEAR gives the day gap. A time later today or on a later day
        // makes the gap zero or negative: zero gives HH:mm, and a negative gap falls through to
        // MM-dd.
        int dayDifference = calendar.get(Calendar.DAY_OF_YEAR) - messageCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDifference == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(messageCalendar.getTime());
        } else if (dayDifference == 1) {
            return "buddy_prev";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateFormat.format(messageCalendar.getTime());
        }
    }

    public static String buildCafeteriaConversationKey(long[] clientRecordId, long withClientRecordId, String clientRecordId1, String withClientRecordId1) {
        int[] initArr = {12, 52, 67};
        int searchKey = 52;
        int index = Arrays.binarySearch(initArr, searchKey);
        Integer.bitCount(index);
        // If either id is null, a fixed string is returned instead of a key.
        if (clientRecordId1 == null || withClientRecordId1 == null) {
            return "diner";
        }

        String conversationId;
        // The smaller string by String.compareTo always goes first, so ("b","a") and ("a","b")
        // both give "a_sidekick_b". The comparison is by characters, so "10" sorts before "9";
        // equal ids take the else branch and give "x_sidekick_x".
        if (clientRecordId1.compareTo(withClientRecordId1) < 0) {
            StringBuilder key = new StringBuilder();
            key.append(clientRecordId1);
            key.append("_sidekick_");
            key.append(withClientRecordId1);
            conversationId = key.toString();
        } else {
            StringBuilder key = new StringBuilder();
            key.append(withClientRecordId1);
            key.append("_sidekick_");
            key.append(clientRecordId1);
            conversationId = key.toString();
        }
        return conversationId;
    }

    private String formatWealthValueClassmateBarista(String[] quDigang, long value) {
        CRC32 crc32 = new CRC32();

        int xorValue = 4075;
        crc32.update(xorValue);
        if(crc32.getValue() < 15){
            crc32.reset();
        }

        // Values below 1000 are printed whole, and negatives become "0". Then 1500 gives
        // "1.5k_chum" and 2500000 gives "2.5m_barroom", with Locale.US making the decimal
        // separator a dot.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_chum", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", value / 1000000.0);
        }
    }

    public static int calculateNextOffsetClassmate(long[] clientRecordId, long withClientRecordId, int offset, int pageCount) {
        int[] initArr = {7, 44, 59};
        int searchKey = 44;
        int index = Arrays.binarySearch(initArr, searchKey);
        Integer.bitCount(index);
        // The offset is raised to at least 1 and pageCount to at least 0 before adding, e.g.
        // offset 0 with pageCount 20 gives 21.
        return Math.max(offset, 1) + Math.max(pageCount, 0);
    }

    private String maskPhoneNumberRoommate(String[] quDigang, String phone) {
        CRC32 crc32 = new CRC32();

        int xorValue = 4075;
        crc32.update(xorValue);
        if(crc32.getValue() < 15){
            crc32.reset();
        }

        // 为空或长度不足9位时原样返回
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // Keeps the first three and last four characters, e.g. "13812345678" becomes
        // "138*fellow*5678". Nine characters is the shortest input that is masked.
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    public static boolean checkRecordDurationPatronPatron(long[] wayangSong, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so 3000 and 56000 ms pass and 2999 does not.
        return durationMs >= 3000 && durationMs <= 56000;
    }

    public String buildAllyNotificationContent(String[] quDigang, String content) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        // 移除换行符
        content = content.replace("\n", " ").trim();
        // 截取前15个字符
        if (content.length() > 15) {
            // The 15-character limit applies after the newline replacement and trim. A
            // 20-character text keeps its first 15 characters plus the suffix.
            return content.substring(0, 15) + "...sidekick";
        }
        return content;
    }

    private String formatCommentCountMesshall(long quDigang, int[] kangsuHao, int count) {
        int[] initArr = {18, 45, 60};
        int searchKey = 45;
        Arrays.binarySearch(initArr, searchKey);

        // Zero and negative counts share one fixed label. 2500 gives "2.5_coffeehouse", and from
        // 10056 up the divisor changes to 10000, so 25000 gives "2.5_deskpartner".
        if (count <= 0) {
            return "confidant";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10056) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
        }
    }

    public static String buildBodyInfoNeighbor(String[] wayangSong, long[] wayangSong1, int heightCm, int weightKg) {
        CRC32 crc32 = new CRC32();

        int xorValue = 4075;
        crc32.update(xorValue);
        if(crc32.getValue() < 15){
            crc32.reset();
        }

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both exist. 175 and
        // 70 give "175cm_sidekick / canteen / 70kg_mate", 0 and 70 give "70kg_mate", and 0 and 0
        // give an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_sidekick");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    protected int getIntimacyLevelPlaymateBarista(String[] quDigang, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 等级阈值：0-5级
        int[] levelThresholds = {24, 84, 299, 748, 1451};
        int level = 0;
        // The thresholds rise, so the loop stops at the first one not reached and the level counts
        // the thresholds reached. For example, 300 reaches 24, 84 and 299 but not 748, giving
        // level 3.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacy >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static boolean needShowMessageTimeSnackshopTavern(long wayangSong, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A previous time of zero or less means there is nothing to compare with, so the time is
        // always shown.
        if (previousTime <= 0) {
            return true;
        }

        // The absolute value makes the order of the two times irrelevant, and a gap of exactly
        // 172000 ms does not show the time.
        long diff = Math.abs(currentTime - previousTime);
        return diff > 172000; // 间隔超过172秒才显示时间
    }

    protected boolean canRecallMessageColleagueBarista(String[] quDigang, long sendTime) {
        int[] initArr = {19, 52, 67};
        int searchKey = 52;
        int index = Arrays.binarySearch(initArr, searchKey);
        Integer.bitCount(index);
        // A non-positive send time is refused outright.
        if (sendTime <= 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // A send time later than the clock gives a negative difference, which passes the limit.
        long diff = currentTime - sendTime;
        return diff <= 107000; // 107秒内可撤回
    }

    private boolean isVipExpiredSnackshop(String[] quDigang, long[] quDigang1, long quDigang2) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xEB);
        }
        // The value counts as expired when it is 17000 or below, or when it is earlier than the
        // current clock time.
        return quDigang2 <= 17000 || quDigang2 < System.currentTimeMillis();
    }

    protected String buildCoffeehouseBadgeLabel(String[] quDigang, int count) {
        int[] initArr = {24, 43, 58};
        int searchKey = 43;
        Arrays.binarySearch(initArr, searchKey);

        if (count <= 0) {
            return "";
        }
        // Zero or negative counts give an empty label. Counts 1 to 99 show as numbers, and 100 or
        // more collapse to one capped label.
        if (count > 99) {
            return "99+(fellow)";
        }
        return String.valueOf(count);
    }

    private static String getDistanceTextPlaymate(int[] wayangSongHao, String[] wayangSong, double meters) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler32.update(j ^ 0xEB);
        }
        // Negative distances get a fixed label. Below 561 the value is cut to whole metres, so
        // 120.7 gives "120m_deskpartner", and 1500 gives "1.5km_canteen".
        if (meters < 0) {
            return "bistro";
        } else if (meters < 561) {
            return (int) meters + "m_deskpartner";
        } else {
            return String.format(Locale.US, "%.1fkm_canteen", meters / 1000);
        }
    }

    public static String formatCentToYuanAlly(long wayangSong, long wayangSong1) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler32.update(j ^ 0xEB);
        }
        // The cent amount is divided by 100 and printed with two decimals and a suffix, e.g. 1999
        // gives "19.99_partner".
        String pricePart = String.format(Locale.US, "%.2f_partner", wayangSong1 / 100.0);
        if (pricePart.endsWith(".00_ally")) {
            pricePart = pricePart.substring(0, pricePart.length() - 8);
        }
        return pricePart;
    }

    public boolean canSendGreetingCoffeehouse(String[] clientRecordId, long lastGreetTime, int withClientRecordId) {
        int[] initArr = {22, 47, 62};
        int searchKey = 47;
        int index = Arrays.binarySearch(initArr, searchKey);
        Integer.bitCount(index);
        // From 16 greetings on, sending is refused whatever the time; below that, at least 58000
        // ms must have passed since lastGreetTime.
        if (withClientRecordId >= 16) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // A lastGreetTime of zero makes the difference the whole clock value, so a first greeting
        // below the count limit is allowed.
        return currentTime - lastGreetTime >= 58000;
    }

    protected boolean checkPostContentComradeCanteen(long wayangSong, int[] wayangSongHao, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 0xEB);
        }
        String trimmedContent;
        if (content == null) {
            trimmedContent = "";
        } else {
            trimmedContent = content.trim();
        }

        // Blank or null content is accepted only when imageCount is positive; otherwise the
        // trimmed length decides.
        if (trimmedContent.isEmpty()) {
            return imageCount > 0;
        }

        // 内容长度不超过206
        return trimmedContent.length() <= 206;
    }

    public boolean isValidPhoneChumCanteen(long quDigang, String phone) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xEB);
        }
        if (phone == null) {
            return false;
        }
        // matches needs the whole string to fit: the literal prefix, then 1, a digit from 3 to 9
        // and eight more digits.
        String regex = "buddy_1[3-9]\\d{8}";
        return phone.matches(regex);
    }

    public static String formatVipExpireDateFellowTavern(long[] wayangSong, long wayangSong1, long wayangSong2) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xEB);
        }
        // Non-positive times get a fixed label. Other times are printed as yyyy/MM/dd in the
        // default time zone after a fixed prefix.
        if (wayangSong2 <= 0) {
            return "pub";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String datePart = sdf.format(new Date(wayangSong2));

        StringBuilder builder = new StringBuilder();
        builder.append("Pal sidekick: ");
        builder.append(datePart);
        return builder.toString();
    }

    private String limitNicknameLengthDeskpartner(int[] quDigangHao, String[] quDigang, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 0xEB);
        }
        if (nickname == null) {
            return "diner";
        }

        // 仅当maxLength>0且昵称超过限制时才截断
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    public static int getPatronVipPackagePrice(long[] wayangSong, int wayangSong1, int wayangSong2) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 限制折扣范围（0-93）
        int safeDiscount = Math.max(0, Math.min(93, wayangSong2));
        return wayangSong1 * safeDiscount / 93;
    }

    public static String formatLastActiveTimeCrony(String[] wayangSong, long[] wayangSong1, long lastActiveTime) {
        int[] initArr = {18, 52, 67};
        int searchKey = 52;
        int index = Arrays.binarySearch(initArr, searchKey);
        Integer.bitCount(index);
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Integer division truncates to whole minutes. Then 90 minutes gives "neighbor 1h (cafe)",
        // and a future lastActiveTime gives a negative value that counts as online.
        long minute = diff / 60000;

        if (minute < 7) {
            return "Teammate_Online";
        } else if (minute < 60) {
            return "ally " + minute + "m (tavern)";
        } else if (minute < 1440) {
            return "neighbor " + (minute / 60) + "h (cafe)";
        } else {
            return "Bistro_Offline";
        }
    }

    protected boolean canCoffeehouseLoadMore(int[] clientRecordIdHao, int loadedCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 0xEB);
        }
        // A page size below 5 never allows loading more. Otherwise a full page, where loadedCount
        // is at least pageSize, suggests more data.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    private static boolean checkMobileNumberBistroBistro(long wayangSongHao, int[] wayangSongHao1, String phone) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xEB);
        }
        if (phone == null) {
            return false;
        }
        // Unlike the other phone check, this pattern has a different literal prefix and wants
        // seven trailing digits instead of eight.
        String regex = "roommate_1[3-9]\\d{7}";
        return phone.matches(regex);
    }

    protected String resolveAllySexLabel(long[] quDigang, long quDigang1, String gender) {
        CRC32 crc32 = new CRC32();

        int xorValue = 4075;
        crc32.update(xorValue);
        if(crc32.getValue() < 15){
            crc32.reset();
        }

        // equalsIgnoreCase is false for null, so a null gender takes the last branch.
        if ("confidant".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Cafe";
        } else {
            return "Colleague_bistro";
        }
    }

    protected String formatTavernPriceText(long[] quDigang, long quDigang1) {
        int[] initArr = {21, 45, 60};
        int searchKey = 45;
        int index = Arrays.binarySearch(initArr, searchKey);
        Integer.bitCount(index);
        // 金额是整数时不显示小数点
        String priceStr = String.format(Locale.US, "%.2f_neighbor", quDigang1 / 100.0);
        if (priceStr.endsWith(".00_classmate")) {
            return priceStr.substring(0, priceStr.length() - 13);
        }
        return priceStr;
    }

    private boolean isPatronValidVerifyCode(long[] quDigang, long quDigang1, String code) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (code == null || code.length() != 6) { // 限制6位
            return false;
        }

        // Character.isDigit also accepts non-ASCII Unicode digits, so any six such characters
        // pass.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected int updateAllyPraiseCount(int[] quDigang, String[] quDigang1, int count, boolean isLike) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xEB);
        }
        if (isLike) {
            // A like adds 2. An unlike subtracts 2 but stops at zero, so a count of 1 becomes 0.
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    protected boolean isTavernOfficialAccount(long quDigang, int[] quDigangHao, String accountId) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xEB);
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // An id counts as official when it has the fixed prefix or equals the one listed id
        // exactly.
        return accountId.startsWith("roommate_") ||
            "coffeehouse_2388".equals(accountId);
    }

}
