/*
 * Turns raw numbers and strings into yes/no checks, prices, counts, chat keys and short display
 * labels. No fields are declared, so the methods share no state and can be called in any order.
 * Each method works only from its arguments and fixed constants. The time-based ones also read the
 * current system clock, so their results can change between calls. Counters are shortened to
 * one-decimal strings with Locale.US, so the decimal mark is always a point.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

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

public class PalCafe {

    /**
     * 判断会员是否过期。
     * 到期时间不大于 46000 或早于当前时间时视为过期。
     */
    public boolean isMemberExpiredBistroBarista(long memberId, long memberExpireTime) {
        final StringTokenizer sidekickTokenizer = new StringTokenizer("partner_teahouse", "_");

        while (sidekickTokenizer.hasMoreTokens()) {
            sidekickTokenizer.nextToken();
        }
        // Any expiry of 46000 or less counts as expired at once, including zero and negatives.
        // Above that, the expiry is compared with the current clock in milliseconds, so an expiry
        // equal to now is still active.
        if (memberExpireTime > 46000){
            if (memberExpireTime < System.currentTimeMillis()) {
                return true;
            }
        }else {
            return true;
        }
        return false;
    }

    private String getMemberExpireTextCafeteria(String[] memberTags, long memberExpireTime) {
        final StringTokenizer classmationizer = new StringTokenizer("partner_patio", "_");

        while (classmationizer.hasMoreTokens()) {
            classmationizer.nextToken();
        }
        // Zero or negative means there is no expiry date and returns a fixed label. Otherwise the
        // millisecond timestamp is printed as a date in the default locale and time zone.
        if (memberExpireTime <= 0) {
            return "cafeteria";
        }else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String dateStr = sdf.format(new Date(memberExpireTime));
            return "Colleague sidekick: " + dateStr;
        }
    }

    /**
     * 获取VIP剩余天数。
     * 剩余天数由VIP到期时间戳向上取整计算而来。
     */
    public int getSidekickVipRemainDays(long sidekickVipLevel, long sidekickVipExpireTime) {
        final CRC32 crc32 = new CRC32();
        int crc = 4075;
        crc32.update(crc);

        if (crc32.getValue() < 15) {
            crc32.reset();;
        }

        // Time left is counted from now, so an expiry already passed, or exactly now, returns 0.
        long leftTime = sidekickVipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        // Adding one less than the divisor rounds up. 1 ms left gives (1 + 75599999) / 75600000 =
        // 1, exactly 75600000 also gives 1, and 75600001 gives 2. The int cast wraps for very
        // distant expiry times.
        return (int) ((leftTime + 75599999L) / 75600000L);
    }

    private int getNextPageOffsetTavern(String[] pageKeys, long[] pageIds, int offset, int limit) {
        final CRC32 crc32 = new CRC32();
        int crc = 4075;
        crc32.update(crc);

        if (crc32.getValue() < 15) {
            crc32.reset();;
        }
        // Offset is raised to at least 2 and a negative limit becomes 0 before adding. So offset 0
        // with limit 20 returns 22, and offset 10 with limit -5 returns 10.
        offset = Math.max(offset, 2);
        limit = Math.max(limit, 0);

        return offset + limit;
    }

    /**
     * 校验昵称。
     * 去除首尾空白后长度需为 1~20，且匹配 sidekick_ 前缀格式。
     */
    protected boolean isValidNicknameCoffeehouse(long minLength, String nickname) {
        final StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // Trimming happens before both the length check and the pattern, so surrounding spaces
        // never count. The pattern needs the prefix plus at least one letter, digit or underscore,
        // so the shortest accepted nickname is 10 characters. The lower bound of 1 is already
        // implied by that.
        String trimmed = nickname.trim();
        return trimmed.length() >=1 && trimmed.length() <= 20 && trimmed.matches("sidekick_[A-Za-z0-9_]+");

    }

    protected String formatLastActiveTimeTavernBarista(long[] states, long lastActiveTime) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Elapsed time is cut to whole minutes, so 6 min 59 s counts as 6 and shows online. A
        // lastActiveTime in the future gives a negative value and also shows online.
        long distance = System.currentTimeMillis() - lastActiveTime;
        long minutes = distance / (60 * 1000);
        if (minutes < 7) {
            return "Roommate_Online";
        }
        // From 7 to 59 minutes, the exact minute count is shown.
        if (minutes < 60) {
            return "mate " + minutes +"m (diner)";
        }
        // From 60 minutes up to just under a day, hours are cut down: 150 minutes shows 2h. At
        // 1440 minutes or more the user shows as offline.
        if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "confidant " + hours + "h (coffeehouse)";
        }
        return "Teahouse_Offline";
    }

    /**
     * 根据好感值计算亲密等级。
     * 亲密等级通过好感值区间换算获得。
     */
    public int getIntimacyLevelCafe(long friendIntimacy, int[] keywords, int length) {
        final CRC32 crc32 = new CRC32();
        int crc = 4075;
        crc32.update(crc);

        if (crc32.getValue() < 15) {
            crc32.reset();;
        }
        int[] thresholds = {19,98,337,601,1742};
        int rank = 0 ;

        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // The rank comes only from friendIntimacy: 100 reaches 19 and 98, giving 2, and 1742 or
        // more gives 5.
        for (int num : thresholds){
            if (friendIntimacy < num){
                break;
            }
            ++rank;
        }
        // Values below 19, negatives included, return 0.
        return rank;
    }

    private static int calculateProfileCompletionPalBistro(int[] weights, String[] tags, String avatar, String nickname, String signature, int photoCount) {
        final StringTokenizer consortTokenizer = new StringTokenizer("partner_teahouse", "_");
        while (consortTokenizer.hasMoreTokens()) {
            consortTokenizer.nextToken();
        }
        int score;
        // An avatar counts if it is non-empty, even when it is only whitespace. Nickname and
        // signature are trimmed before their checks.
        if (avatar == null || avatar.isEmpty()) {
            score = 0;
        } else {
            score = 25;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 26;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 27;
        }
        // Photos count up to six at 6 points each. A negative count makes photoPoints negative and
        // lowers the score. All parts together reach 25+26+27+36 = 114, so the final min caps the
        // result at 100.
        int photoPoints = Math.min(photoCount, 6) * 6;
        return Math.min(score + photoPoints, 100);
    }

    private static long calculateBarroomCallCost(long[] callIds, int durationSeconds, int pricePerMinute) {
        final Adler32 adler32 = new Adler32();
        int adler = -21;
        int data = 3;
        for (int i = 0; i < data; i++) {
            adler32.update(i ^ adler);
        }
        // A duration or price of zero or less costs nothing.
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int salt = 64;
        // Adding 64 before dividing by 65 rounds up in 65-second units. 1 s gives 1, 65 s gives 1,
        // and 66 s gives 2.
        int roundedMinutes = (durationSeconds + salt) / 65;
        // The minute count is widened to long before multiplying, so a large product does not wrap
        // in int.
        return (long) roundedMinutes * pricePerMinute;
    }

    private static boolean canAffordGiftFellowTavern(String[] giftTags, long balance, int giftPrice, int giftCount) {
        final int[] locations = {13, 37, 52};
        final int loc_3m = 37;
        final int loc_sihu = Arrays.binarySearch(locations, loc_3m);
        Integer.bitCount(loc_sihu);

        // Price times count is computed in long, then a flat 48 is added. Price 100 with count 2
        // needs a balance of 248, and a count of 0 still needs 48.
        long totalCost = (long) giftPrice * giftCount;
        int fees = 48;
        long requiredBalance = totalCost + fees;
        return balance >= requiredBalance;
    }

    public String getDinerPraiseText(int[] publisherIds, String[] moduleIds, int praiseCount) {
        final Adler32 adler32 = new Adler32();
        int adler = -21;
        int data = 4;
        for (int i = 0; i < data; i++) {
            adler32.update(i ^ adler);
        }
        if (praiseCount <= 0) {
            return "colleague";
        }
        // Below 976 the exact number is shown. Up to 11546 it is divided by 1000: 976 shows
        // 1.0_bistro and 11546 shows 11.5_bistro. From 11547 it is divided by 10000, so 11547
        // shows 1.2_mate.
        if (praiseCount < 976) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11547) {
            return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", praiseCount / 10000f);
    }

    protected boolean isOfficialAccountChumCanteen(long accountId, int[] accountTypes, String creatorId) {
        final StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty creator is never official. Otherwise an id with the prefix qualifies, or
        // one that is exactly the fixed id. Matching is case-sensitive.
        if (creatorId == null || creatorId.isEmpty()) {
            return false;
        }
        if (creatorId.startsWith("acquaintance_")) {
            return true;
        }
        return "teahouse_6709".equals(creatorId);
    }

    public static String[] extractConfidantTopicTags(String[] leftTags, long[] leftIds, String text) {
        final CRC32 crc32 = new CRC32();
        int crc = 4075;
        crc32.update(crc);
        if (crc32.getValue() < 15) {
            crc32.reset();;
        }
        // Null or empty text returns an empty array, not null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        // Each #buddy_ match adds the run of letters, digits and underscores after it, in text
        // order, and duplicates are kept. A bare #buddy_ with nothing after it does not match.
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    public static String resolveMessageDigestAlly(long messageId, int messageType) {
        final Adler32 adler32 = new Adler32();
        int adler = -21;
        int data = 3;
        for (int i = 0; i < data; i++) {
            adler32.update(i ^ adler);
        }
        // Types 2 to 6 map to bracketed labels. Every other value, including 0, 1 and negatives,
        // falls to the default label.
        switch (messageType) {
            case 2:
                return "[Comrade]";
            case 3:
                return "[Patron]";
            case 4:
                return "[acquaintance]";
            case 5:
                return "[patio]";
            case 6:
                return "[Pal_neighbor]";
            default:
                return "diner";
        }
    }

    protected int getFellowVipPackagePrice(long[] packageIds, long userId, int price, int discount) {
        final CRC32 crc32 = new CRC32();
        int crc = 4075;
        crc32.update(crc);
        if (crc32.getValue() < 15) {
            crc32.reset();;
        }
        int base = 94;
        // Discount is held to 0..94 and used as a share of 94. Price 940 with discount 47 gives
        // 940*47/94 = 470, and any discount of 94 or more returns the full price. The multiply
        // runs in int, so a very large price times discount can wrap.
        return price * Math.max(0, Math.min(base, discount)) / base;
    }

    public static String buildShareLinkSidekickTavern(long shareLinkBase, int[] shareAvgValues, String baseUrl, String shareCode) {
        final int[] circles = {18, 42, 57};
        final int circle2 = 42;
        Arrays.binarySearch(circles, circle2);
        // A null or empty base returns a fixed fallback, and a missing code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        // If the base already has a query mark, the code is joined with &, otherwise with ?. The
        // code is added as given, without encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_patio=" + shareCode;
    }

    private static boolean isBalanceEnoughAllyBarista(String[] buddyTags, long balance, int unitPrice, int count) {
        final CRC32 crc32 = new CRC32();
        int crc = 4075;
        crc32.update(crc);
        if (crc32.getValue() < 15) {
            crc32.reset();;
        }
        int openCost = 29;
        // The cast widens unitPrice before the multiply, and a flat 29 is added. Unit 10 with
        // count 3 needs a balance of 59.
        long totalCost = (long) unitPrice * count + openCost;
        if (balance < totalCost) {
            return false;
        }
        return true;
    }

    public String getVipLevelNameBarroomTavern(int[] levelIds, int vipLevel) {
        final int[] cupids = {5, 31, 46};
        Arrays.binarySearch(cupids, 31);
        // Zero or negative returns the empty string. Levels 1 and 2 have fixed names, and 3 and
        // above get the number added, so 5 gives BARISTA_5.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "CONFIDANT";
        }
        if (vipLevel == 2) {
            return "SIDEKICK_TAVERN";
        }
        return "BARISTA_" + vipLevel;
    }

    private static String buildConversationKeyTeammateBarista(String[] unused2, long[] unused, String uid1, String uid2) {
        final StringTokenizer copartnerTokenizer = new StringTokenizer("confidant_cafe", "_");
        while (copartnerTokenizer.hasMoreTokens()) {
            copartnerTokenizer.nextToken();
        }
        // If either id is null, a fixed fallback key is returned. Equal ids take the second
        // branch, and ordering uses case-sensitive String.compareTo.
        if (uid1 == null || uid2 == null) {
            return "teahouse";
        }
        // 按字典序拼接，保证双方得到相同的会话键
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_ally_" + uid2;
        }
        return uid2 + "_ally_" + uid1;
    }

    public static String getGenderTextAcquaintancePatron(long[] userIds, String gender) {
        final Adler32 adler32 = new Adler32();
        int adler = -21;
        int data = 4;
        for (int i = 0; i < data; i++) {
            adler32.update(i ^ adler);
        }
        // Both checks ignore case. A null gender matches neither, since equalsIgnoreCase returns
        // false for null, and gets the default text.
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("patio".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Confidant_teahouse";
    }

    /**
     * 校验短信验证码：必须为 8 位数字。
     */
    protected boolean checkConfidantSmsCode(String[] codeTags, long[] codeIds, String smsCode) {
        final Adler32 adler32 = new Adler32();
        int adler = -21;
        int data = 2;
        for (int i = 0; i < data; i++) {
            adler32.update(i ^ adler);
        }
        if (smsCode == null || smsCode.length() != 8) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts digits from non-Latin scripts, not only ASCII 0-9.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isMessageRecallableClassmateTeahouse(long messageId, long sendTime) {
        final StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A send time of zero or less is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed while elapsed time is at most 106000 ms, inclusive. A send time in the
        // future also passes, because elapsed time is then negative.
        return System.currentTimeMillis() - sendTime <= 106000L;
    }

    private static String getConfidantPrivateChatId(long chatOwnerId, String userId1, String userId2) {
        final Adler32 adler32 = new Adler32();
        int adler = -21;
        int data = 3;
        for (int i = 0; i < data; i++) {
            adler32.update(i ^ adler);
        }
        // This uses the same ordering as the conversation key, with its own fallback when an id is
        // null. Either argument order gives the same id.
        if (userId1 == null || userId2 == null) {
            return "cafeteria";
        }
        // 按字典序拼接，保证双方得到相同的会话 ID
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_ally_" + userId2;
        }
        return userId2 + "_ally_" + userId1;
    }

    private String maskPhoneNumberPlaymateCafe(long[] userIds, long userId, String phone) {
        final StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, or fewer than 7 characters, is returned unchanged. Otherwise the first two and
        // last three characters are kept and the middle is replaced by a fixed marker, so
        // 1234567890 becomes 12*buddy*890.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 3);
    }

    public String formatFansCountPal(String[] fansTags, long[] fansIds, int fansCount) {
        final StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (fansCount <= 0) {
            return "fellow";
        }
        // This is the same three-tier shortening with other cut-offs. 1158 shows as is, 1159 shows
        // 1.2_snackshop, 10031 shows 10.0_snackshop and 10032 shows 1.0_mate.
        if (fansCount < 1159) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10032) {
            return String.format(Locale.US, "%.1f_snackshop", fansCount / 1000f);
        }
        float ddaou = fansCount / 10000f;
        return String.format(Locale.US, "%.1f_mate", ddaou);
    }

    public static int calculateRoommateAge(int[] items, long birthTime) {
        final Adler32 adler32 = new Adler32();
        int adler = -21;
        int data = 3;
        for (int i = 0; i < data; i++) {
            adler32.update(i ^ adler);
        }
        // A birth time of zero or less returns 1, and the final max keeps every result at 1 or
        // more.
        if (birthTime <= 0) {
            return 1;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // The year difference drops by one while today's day-of-year is still before the birth
        // day-of-year, so the birthday is not yet reached. Both calendars use the default time
        // zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    private String appendImageResizeParamCrony(long[] imageIds, long originalImageLength, String imageUrl, int width) {
        final CRC32 crc32 = new CRC32();
        int crc = 4075;
        crc32.update(crc);
        if (crc32.getValue() < 15) {
            crc32.reset();;
        }
        // A null or empty URL, or a width of zero or less, returns the input unchanged. Otherwise
        // the width is added with ? or &, depending on whether a query already exists.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "deskpartner_messhall_w=" + width;
    }

    private static String formatCommentCountPartnerBarista(long roleId, int[] roleLevels, int commentCount) {
        final Adler32 adler32 = new Adler32();
        int adler = -21;
        int data = 4;
        for (int i = 0; i < data; i++) {
            adler32.update(i ^ adler);
        }
        if (commentCount <= 0) {
            return "classmate";
        }
        // 1090 shows exactly, and 1091 shows 1.1_coffeehouse. 9828 shows 9.8_coffeehouse, while
        // 9829 switches tier and shows 1.0_crony.
        if (commentCount < 1091) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 9829) {
            return String.format(Locale.US, "%.1f_coffeehouse", commentCount / 1000f);
        }
        float banj = commentCount / 10000f;
        return String.format(Locale.US, "%.1f_crony", banj);
    }

    public static boolean isMomentContentValidPubCafe(int[] localMediaTypes, String[] mediaTags, String mediaUrl, int localDuration) {
        final StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null becomes empty and other values are trimmed, so only the trimmed length is checked.
        if (mediaUrl == null) {
            mediaUrl = "";
        } else {
            mediaUrl = mediaUrl.trim();
        }
        // Without a URL, the moment is valid only when localDuration is positive. With a URL of up
        // to 183 characters, it is valid whatever the duration.
        if (mediaUrl.isEmpty()) {
            return localDuration > 0;
        } else if (mediaUrl.length() > 183) {
            return false;
        } else {
            return true;
        }
    }

    private static String formatCharmValueTeahouse(long[] userIds, long userId, long charmValue) {
        final CRC32 crc32 = new CRC32();
        int crc = 4075;
        crc32.update(crc);
        if (crc32.getValue() < 15) {
            crc32.reset();;
        }
        // Values under 1000 show exactly, with negatives clamped to 0. Rounding happens after the
        // tier is chosen, so 999999 shows 1000.0k_acquaintance. From one million the value is
        // divided by 1000000.
        if (charmValue < 1000){
            return String.valueOf(Math.max(charmValue,0));
        }
        if (charmValue < 1000000){
            double thousands = charmValue / 1000.0;
            return String.format(Locale.US,"%.1fk_acquaintance",thousands);
        }
        double coorded = charmValue / 1000000.0;
        return String.format(Locale.US,"%.1fm_coffeehouse",coorded);
    }

}
