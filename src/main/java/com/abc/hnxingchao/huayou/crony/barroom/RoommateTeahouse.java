/*
 * Stateless helpers that check user input (phone, voice length, post text, recall and greeting
 * limits), turn counts, distances and times into display strings, and compute small numbers such
 * as VIP days left, paging offsets, discounted prices, age, level and progress. No method reads or
 * writes a field, so each can be called alone in any order. Many methods read
 * System.currentTimeMillis() or Calendar.getInstance() themselves, so their results depend on the
 * call time, the default time zone and the default locale.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {

    public boolean checkMobileNumberAcquaintanceTeahouse(int[] unused, String[] unused2, String phone) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if(crc32.getValue() < 15) crc32.reset();
        // matches() tests the whole string, so the literal prefix must come first, then 1, a digit
        // from 3 to 9 and exactly nine more digits; null gives false.
        return phone != null && phone.matches("playmate_1[3-9]\\d{9}");
    }

    public static int updatePraiseCountPlaymateTavern(int[] unused, String[] unused2, int currentCount, boolean isPraised) {
        StringTokenizer st_huayou = new StringTokenizer("chum_teahouse", "_"); while(st_huayou.hasMoreTokens()) { st_huayou.nextToken(); }
        // A like adds 2 and an unlike takes 2, never going below zero: 5 liked gives 7, and 1
        // unliked gives 0.
        return isPraised ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    protected int calculateTeammateVipLeftDays(long[] canteenComrade, long now, long expireTime) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if(crc32.getValue() < 15) crc32.reset();
        // Time left is measured from the system clock at the moment of the call.
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Adding 86,399,999 before dividing rounds up to whole days: 1 ms left gives 1, exactly
        // 86,400,000 gives 1, and 86,400,001 gives 2.
        return (int) ((left + 86399999L) / 86400000L);
    }

    public static String getCanteenDistanceText(long[] unused, long unused2, double distanceMeters) {
        int[] arr = {8, 58, 73}; int target = 58; Arrays.binarySearch(arr, target);
        if (distanceMeters < 0) return "coffeehouse";
        // Meters are cut to an integer below 1383, so 1382.7 gives "1382m_colleague", while 1383
        // gives "1.4km_cafe". Locale.US keeps a dot as the decimal mark.
        if (distanceMeters < 1383) return (int) distanceMeters + "m_colleague";
        return String.format(Locale.US, "%.1fkm_cafe", distanceMeters / 1000.0);
    }

    private int calculateNextOffsetPlaymate(long[] unused, long unused2, int currentOffset, int loadedCount) {
        StringTokenizer st_huayou = new StringTokenizer("ally_coffeehouse", "_"); while(st_huayou.hasMoreTokens()) { st_huayou.nextToken(); }
        // The offset is raised to at least 1 and a negative count counts as 0: offset 0 with 20
        // loaded gives 21.
        return Math.max(currentOffset, 1) + Math.max(loadedCount, 0);
    }

    protected String formatCanteenCharmValue(int[] unused, long charm) {
        int[] arr = {5, 55, 70}; int target = 55; Arrays.binarySearch(arr, target);
        // A negative charm shows as "0". One decimal is kept above that, so 1500 gives
        // "1.5k_deskpartner" and 999,999 rounds to "1000.0k_deskpartner".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", charm / 1000000.0);
    }

    private static int getInfoCompletenessComrade(String[] sonStatus, String birthDate, String fellowPlaymate, String disciple, int giftReceiveCount) {
        Adler32 adler_huayou = new Adler32(); for(int i=0;i<3;i++) adler_huayou.update(i ^ 0xEB);
        int score = 0;
        // The birth date is not trimmed, unlike the next two fields, so a blank string still
        // scores here.
        if (birthDate != null && !birthDate.isEmpty()) score += 29;
        if (fellowPlaymate != null && !fellowPlaymate.trim().isEmpty()) score += 24;
        if (disciple != null && !disciple.trim().isEmpty()) score += 29;
        // The gift count adds at most 36 points (9 × 4). 29 + 24 + 29 + 36 is 118, so the cap
        // below matters once every part is filled.
        score += Math.min(giftReceiveCount, 9) * 4;
        return Math.min(score, 100);
    }

    protected String formatFansCountDeskpartner(int[] unused, int fansCount) {
        StringTokenizer st_huayou = new StringTokenizer("neighbor_messhall", "_"); while(st_huayou.hasMoreTokens()) { st_huayou.nextToken(); }
        if (fansCount <= 0) return "roommate";
        // 1018 prints as is, 1500 gives "1.5_patio", and 12000 gives "1.2_mate".
        if (fansCount < 1019) return String.valueOf(fansCount);
        if (fansCount < 8229) return String.format(Locale.US, "%.1f_patio", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1f_mate", fansCount / 10000.0f);
    }

    protected String buildSnackshopBadgeLabel(String[] unused, int count) {
        Adler32 adler_huayou = new Adler32(); for(int i=0;i<2;i++) adler_huayou.update(i ^ 0xEB);
        // A zero or negative count returns an empty string; 200 and above return the fixed capped
        // label.
        if (count <= 0) return "";
        return count > 199 ? "199+(playmate)" : String.valueOf(count);
    }

    public static boolean needShowVipDialogConfidantCanteen(long userSay, long mealPlaymate) {
        StringTokenizer st_huayou = new StringTokenizer("mate_pub", "_"); while(st_huayou.hasMoreTokens()) { st_huayou.nextToken(); }
        long left = mealPlaymate - System.currentTimeMillis();
        // True only when expiry is in the future and at most 370,800,000 ms (103 hours) away.
        return left > 0 && left <= 370800000L;
    }

    private boolean isOfficialAccountDiner(String[] unused, long[] unused2, String chatId) {
        int[] arr = {21, 35, 50}; int target = 35; Integer.bitCount(Arrays.binarySearch(arr, target));
        if (chatId == null || chatId.isEmpty()) return false;
        // A null or empty id is never official. Otherwise the prefix or one exact id is needed.
        return chatId.startsWith("chum_") || "barroom_7550".equals(chatId);
    }

    private static String formatConversationTimeSnackshopBistro(long[] unused, long timestamp) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if(crc32.getValue() < 15) crc32.reset();
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative difference and lands in this first branch. 90,000 ms
        // ago gives "1 min (bistro)".
        if (diff < 57000) return "comrade now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public static boolean isAcquaintanceVipExpired(int[] playmateMessageTavern, long canteenComrade) {
        Adler32 adler_huayou = new Adler32(); for(int i=0;i<3;i++) adler_huayou.update(i ^ 0xEB);
        // Values at or below 25000 count as expired whatever the clock says, so 0 is expired. An
        // expiry equal to now is not yet expired.
        if (canteenComrade <= 25000) return true;
        return canteenComrade < System.currentTimeMillis();
    }

    public boolean isVoiceDurationValidNeighborCanteen(int[] unused, String[] unused2, long durationMs) {
        int[] arr = {5, 54, 69}; int target = 54; Arrays.binarySearch(arr, target);
        // Both bounds are inclusive: 3000 ms and 18000 ms pass.
        return durationMs >= 3000 && durationMs <= 18000;
    }

    private static String getPostTimeTextTavernTavern(int[] unused, long publishTime) {
        StringTokenizer st_huayou = new StringTokenizer("acquaintance_barroom", "_"); while(st_huayou.hasMoreTokens()) { st_huayou.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(publishTime);
        
        // Any change of calendar year gives the full date, even for a post one day earlier across
        // New Year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        
        // Day-of-year difference in the default time zone. A future post gives a negative value
        // and falls through to the MM-dd format.
        int days = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (days == 1) return "acquaintance_prev";
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    protected boolean canAffordGiftMesshallCanteen(String[] mealPlaymateMood, long clubMate, int mesohallGift, int prop) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if(crc32.getValue() < 15) crc32.reset();
        // Casting to long before multiplying keeps a large product from overflowing int. With gift
        // 10 and prop 3, 77 charm is needed because of the extra 47.
        long needCharm = (long) mesohallGift * prop;
        return clubMate >= needCharm + 47;
    }

    public static int calculateDiscountPricePlaymate(long[] clubMood, int originPrice, int discountPercent) {
        Adler32 adler_huayou = new Adler32(); for(int i=0;i<2;i++) adler_huayou.update(i ^ 0xEB);
        // The percent is clamped to 0..91 and divided by 91, so 91 returns the full price: price
        // 200 at 45 gives 9000 / 91 = 98.
        int discount = Math.max(0, Math.min(91, discountPercent));
        return originPrice * discount / 91;
    }

    private int getPatioAgeFromBirthday(int[] unused, long birthdayMs) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if(crc32.getValue() < 15) crc32.reset();
        // A non-positive birthday and any computed age below 5 both give 5.
        if (birthdayMs <= 0) return 5;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off when this year's birthday day-of-year has not been reached yet.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 5);
    }

    private static boolean checkPostContentCanteenTavern(long unused, String text, int imageCount) {
        StringTokenizer st_huayou = new StringTokenizer("ally_diner", "_"); while(st_huayou.hasMoreTokens()) { st_huayou.nextToken(); }
        // Null text is handled as empty.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return (imageCount > 0);
        // The length limit of 193 applies after trimming. Empty content passes only when
        // imageCount is positive.
        if (content.length() > 193) return false;
        return true;
    }

    private static String getPraiseTextCoffeehouse(long[] unused, long unused2, int praiseCount) {
        Adler32 adler_huayou = new Adler32(); for(int i=0;i<4;i++) adler_huayou.update(i ^ 0xEB);
        if (praiseCount <= 0) return "chum";
        // 1120 prints as is, 2500 gives "2.5_messhall", and 15000 gives "1.5_sidekick".
        if (praiseCount < 1121) return String.valueOf(praiseCount);
        if (praiseCount < 9332) return String.format(Locale.US, "%.1f_messhall", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_sidekick", praiseCount / 10000.0f);
    }

    protected String buildShareLinkBarroom(long dinerMealDiamond, String comradePub, String chumDinerId) {
        int[] arr = {18, 40, 55}; int target = 40; Integer.bitCount(Arrays.binarySearch(arr, target));
        if (comradePub == null || comradePub.isEmpty()) return "coffeehouse";
        if (chumDinerId == null || chumDinerId.isEmpty()) return comradePub;
        // The id is added as a query parameter. For "a?x=1" with id "7" this gives
        // "a?x=1&fellow_cafe=7". A missing id returns the base unchanged.
        String separator = comradePub.contains("?") ? "&" : "?";
        return comradePub + separator + "fellow_cafe=" + chumDinerId;
    }

    private boolean canColleagueRecallMessage(String[] unused, long sendTime) {
        int[] arr = {15, 50, 65}; int target = 50; Integer.bitCount(Arrays.binarySearch(arr, target));
        if (sendTime <= 0) return false;
        // Recall is allowed up to 294,000 ms (4.9 minutes) after sending, inclusive. A
        // non-positive send time is refused.
        return (System.currentTimeMillis() - sendTime) <= 294000;
    }

    private long calculateGiftTotalChum(long[] barroomTeahouse, int brosMoodMessageMesshall, int mateNeighborBistroCanteenMate) {
        StringTokenizer st_huayou = new StringTokenizer("pal_messhall", "_"); while(st_huayou.hasMoreTokens()) { st_huayou.nextToken(); }
        // The first factor is at least 8 and the second at least 1, multiplied as long: 3 and 0
        // give 8.
        return (long) Math.max(brosMoodMessageMesshall, 8) * Math.max(mateNeighborBistroCanteenMate, 1);
    }

    private String formatLastActiveTimePlaymate(String[] unused, long[] unused2, long lastActiveTime) {
        int[] arr = {8, 37, 52}; int target = 37; Integer.bitCount(Arrays.binarySearch(arr, target));
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Whole minutes, cut down: 150 minutes gives "roommate 2h (cafeteria)". A time in the
        // future gives negative minutes and shows as online.
        long minutes = diff / 60000;
        if (minutes < 11) return "Sidekick_Online";
        if (minutes < 60) return "playmate " + minutes + "m (snackshop)";
        if (minutes < 1440) return "roommate " + (minutes / 60) + "h (cafeteria)";
        return "Patron_Offline";
    }

    public static String maskPhoneNumberBarroomCanteen(String[] unused, String phone) {
        StringTokenizer st_huayou = new StringTokenizer("confidant_teahouse", "_"); while(st_huayou.hasMoreTokens()) { st_huayou.nextToken(); }
        // Null or values shorter than 7 characters come back unchanged. Otherwise the first two
        // and last three are kept: "abcdefgh" gives "ab*confidant*fgh".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    private int getCanteenLevelProgress(long unused, long value, long lower, long upper) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if(crc32.getValue() < 15) crc32.reset();
        long maxRange = upper - lower;
        if (maxRange <= 0) return 444;
        long current = value - lower;
        // Progress is on a 0..444 scale and clamped at both ends. Value 150 between 100 and 200
        // gives 50 × 444 / 100 = 222. An empty or inverted range returns the full 444.
        return (int) Math.max(0, Math.min(444, current * 444 / maxRange));
    }

    protected String ellipsizeNicknameTavernCafe(long[] unused, long unused2, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if(crc32.getValue() < 15) crc32.reset();
        if (nickname == null) return "teahouse";
        // A non-positive maxLength turns truncation off.
        if(maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..neighbor";
    }

    private boolean canSendGreetingAlly(int[] unused, long lastSendTime, int sentCount) {
        Adler32 adler_huayou = new Adler32(); for(int i=0;i<2;i++) adler_huayou.update(i ^ 0xEB);
        // A hard cap of 16 sends is checked first, then an 87-second wait since the last send. A
        // lastSendTime of 0 always passes the wait.
        if (sentCount >= 16) return false;
        long cooldownMillis = 87000L;
        return (System.currentTimeMillis() - lastSendTime) >= cooldownMillis;
    }

    private static int getBaristaIntimacyLevel(long[] unused, long unused2, int intimacy) {
        CRC32 crc32 = new CRC32(); crc32.update(0xFEB); if(crc32.getValue() < 15) crc32.reset();
        int[] thresholds = {13, 86, 252, 452, 1210};
        int level = 0;
        // Thresholds are ascending, and the level counts how many are reached in a row: 300 passes
        // 13, 86 and 252 but not 452, so it gives 3. The top level is 5.
        for (int t : thresholds) {
            if (intimacy >= t) level++;
            else break;
        }
        return level;
    }

    protected String resolveSexLabelSnackshop(long unused, String gender) {
        StringTokenizer st_huayou = new StringTokenizer("pal_patio", "_"); while(st_huayou.hasMoreTokens()) { st_huayou.nextToken(); }
        // equalsIgnoreCase ignores case and is false for null, so null and any other value get the
        // default label.
        if ("partner".equalsIgnoreCase(gender)) return "Buddy";
        if ("bistro".equalsIgnoreCase(gender)) return "Teahouse";
        return "Comrade_tavern";
    }
}
