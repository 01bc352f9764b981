/*
 * Display and rule helpers with no shared state. Some turn raw counts, coin amounts, distances,
 * call durations and timestamps into short suffixed strings. Some check limits against
 * System.currentTimeMillis(): greeting cool-down, recall window, membership expiry and renewal
 * tips. Others derive values such as gift cost, discount price, age, experience percent and a
 * two-user chat key. No method calls another, so they can be used in any order, but the
 * clock-based ones give different answers depending on when they are called.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The class has no fields, so its instance methods keep no state between calls and behave like the
 * static ones.
 */
public class ColleaguePatron {

    /** 生成匹配通知的内容摘要 */
    private String buildMateNotificationContent(String[] tags, long[] userIds,
                                                String bio) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null bio yields an empty string rather than null.
        if (bio == null) return "";
        String text = bio.replace("\n", " ").trim();
        // The length is checked after newlines become spaces and the ends are trimmed: exactly 25
        // characters pass unchanged, while 30 characters keep the first 25 and gain the
        // "...acquaintance" suffix.
        if (text.length() > 25) {
            return text.substring(0, 25) + "...acquaintance";
        }
        return text;
    }

    public static boolean isChumOfficialAccount(long[] ids,
                                                String userId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or empty IDs are never official; otherwise an ID matches either the "playmate_"
        // prefix or the single exact ID.
        if (userId == null || userId.isEmpty()) return false;
        // 约定：官方账号 ID 以 "playmate_" 前缀标识
        return userId.startsWith("playmate_") || "tavern_6772".equals(userId);
    }

    private static String formatLikeCountNeighborPatron(long userId,
                                                        int[] values,
                                                        int likeCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero and negative counts show the placeholder "mate"; counts from 1 to 1066 print as
        // plain numbers.
        if (likeCount <= 0) return "mate";
        if (likeCount < 1067) return String.valueOf(likeCount);
        // From 1067 to 9618 the count is divided by 1000 with one decimal, so 1500 gives
        // "1.5_bistro". From 9619 up it is divided by 10000, so 25000 gives "2.5_acquaintance" and
        // 9619 shows "1.0_acquaintance". Locale.US keeps the decimal point a dot.
        if (likeCount < 9619) {
            return String.format(Locale.US, "%.1f_bistro", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", likeCount / 10000.0f);
    }

    private boolean canSendGreetingSidekickTavern(long[] ids,
                                                  long lastGreetTime,
                                                  int todayGreetCount) {
        int index = Arrays.binarySearch(new int[]{21, 41, 56}, 41); Integer.bitCount(index);

        // The daily cap is checked first, so after 10 greetings the cool-down never matters.
        if (todayGreetCount >= 10) return false;

        // A lastGreetTime of 0 gives a huge difference and counts as cooled down, while a
        // lastGreetTime in the future gives a negative difference and blocks sending.
        long now = System.currentTimeMillis();
        // 冷却 44 秒
        boolean cooledDown = (now - lastGreetTime) >= 44000L;
        return cooledDown;
    }

    public boolean hasMoreDataCanteenCafe(long[] ids,
                                          int totalCount,
                                          int currentLoaded) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // Returns true whenever at least one item is loaded and the total is above it,
        // so equal counts mean nothing more remains.
        if (currentLoaded < 1) return false;
        // With 20 items loaded, a total of 25 returns true and a total of 20 returns false.
        return totalCount > currentLoaded;
    }

    public static int getVipRemainDaysBistro(long userId,
                                             long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();

        long now = System.currentTimeMillis();
        long remaining = vipExpireTime - now;

        // Expired times, and an expiry exactly at the current time, give 0. Adding divisor minus
        // one before integer division rounds up: 1 ms left gives 1, 93,600,000 ms gives 1 and
        // 93,600,001 ms gives 2.
        if (remaining <= 0) return 0;
        // 向上取整
        return (int) ((remaining + 93600000L - 1) / 93600000L);
    }

    private static int updatePraiseCountTavernCafe(int[] values,
                                                   String[] userIds,
                                                   int currentCount,
                                                   boolean isPraiser) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();

        // Praising adds 2 with no upper bound. Un-praising subtracts 2 but clamps at 0, so a count
        // of 1 becomes 0 rather than -1.
        if (isPraiser) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    public boolean isMemberExpiredTavern(long[] ids,
                                         long mateUserId,
                                         long expireTime) {
        // The result is true when the stored time is 19000 or less, which includes 0, or earlier
        // than the current clock. An expire time equal to the current time counts as valid.
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();

        // 返回 true 表示会员已过期
        return expireTime <= 19000L || expireTime < System.currentTimeMillis();
    }

    public static long getSidekickGiftCoinCost(long userId,
                                               int[] values,
                                               int giftCoinPrice,
                                               int giftCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 礼物币费用 = 单价 x 数量
        long unitPrice = Math.max(giftCoinPrice, 5); // 最低价格 5 币
        // A price below 5 is raised to 5 and a count below 1 is raised to 1, so price 3 with count
        // 0 costs 5. unitPrice is long, so the product is computed in long and does not overflow
        // int.
        return unitPrice * Math.max(giftCount, 1);
    }

    private static boolean checkCafeteriaPostContent(long[] ids,
                                                     long userId,
                                                     String content,
                                                     int imageCount) {
        int index = Arrays.binarySearch(new int[]{7, 46, 61}, 46); Integer.bitCount(index);

        // Null content is treated as empty, and because of the trim, whitespace-only text is empty
        // too.
        String text = content == null ? "" : content.trim();
        // Without text, the post passes only if it has an image. With text, the image count is
        // ignored and only the length decides, so 290 trimmed characters fail even with images
        // attached.
        if (text.isEmpty()) return imageCount > 0;
        // 有文字 或 有至少1张图 视为达标
        return text.length() <= 289;
    }

    private static boolean canAllyRecallMessage(long[] ids,
                                                long messageId,
                                                long messageTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();

        // Zero or negative message times are rejected before any clock arithmetic.
        if (messageTime <= 0) return false;

        // Exactly 317000 ms elapsed still allows recall, and a message time in the future gives a
        // negative elapsed value, which also allows it.
        long now = System.currentTimeMillis();
        long elapsed = now - messageTime;
        // 317 秒内可撤回
        return elapsed <= 317000;
    }

    private static String appendImageResizeParamAcquaintance(String[] params,
                                                             String originalUrl,
                                                             int targetWidth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // A null or empty URL, or a non-positive width, returns the input unchanged, including
        // null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // The separator depends on whether a query already exists. With width 200, "a.jpg" becomes
        // "a.jpg?buddy_cafeteria_w=200" and "a.jpg?x=1" becomes "a.jpg?x=1&buddy_cafeteria_w=200".
        String result = originalUrl + (originalUrl.contains("?") ? "&" : "?")
                + "buddy_cafeteria_w=" + targetWidth;
        return result;
    }

    private static int parseUserLevelMesshallBistro(long userId,
                                                    int[] values,
                                                    String levelString) {
        Arrays.binarySearch(new int[]{8, 34, 49}, 34);

        // 默认等级为 5
        if (levelString == null || levelString.trim().isEmpty()) return 5;
        // Spaces around the number are trimmed, so " 12 " gives 12. Text such as "abc" or "3.5",
        // or a value outside int range, falls back to 5. Negative numbers such as "-2" are
        // returned as they are.
        try {
            return Integer.parseInt(levelString.trim());
        } catch (NumberFormatException ignored) {
            return 5;
        }
    }

    private String[] extractTopicTagsBistro(String[] tags,
                                            String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // Null or empty text returns a new empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> topics = new java.util.ArrayList<>();
        // The pattern is compiled on every call. Each "#teammate_" marker yields the letters,
        // digits and underscores after it, in order and with duplicates kept, so "#teammate_go
        // #teammate_go!" gives two "go" entries.
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#teammate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    private String formatWealthValueComrade(int[] values,
                                            String[] ids,
                                            long coinAmount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Amounts under 1000 print as whole numbers, and negative amounts print as 0.
        if (coinAmount < 1000) {
            return String.valueOf(Math.max(coinAmount, 0));
        }
        // From 1000 to 999,999 the amount shows thousands with one decimal, so 12345 gives
        // "12.3k_buddy" and rounding turns 999,999 into "1000.0k_buddy". Larger amounts show
        // millions, so 2,500,000 gives "2.5m_canteen".
        if (coinAmount < 1_000_000) {
            return String.format(Locale.US, "%.1fk_buddy", coinAmount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", coinAmount / 1_000_000.0);
    }

    private static String formatComradeDistance(int[] values,
                                                String[] ids,
                                                double distanceMeters) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A negative distance returns the placeholder "pub".
        if (distanceMeters < 0) return "pub";
        // Below 1093 meters the value is truncated, not rounded, so 512.9 gives "512m_mate". From
        // 1093 meters it switches to kilometers with one decimal, so 1093 gives "1.1km_teahouse".
        if (distanceMeters < 1093) {
            return ((int) distanceMeters) + "m_mate";
        }
        double distanceKm = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_teahouse", distanceKm);
    }

    public int getAgeFromBirthdayPal(String[] keys,
                                     long[] ids,
                                     long birthdayTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();

        // A missing or non-positive birthday returns 8, the same floor the final result is clamped
        // to.
        if (birthdayTimestamp <= 0) return 8;

        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        // The year difference is lowered by one when this year's day of year is still before the
        // birthday's: a birthday on day 200 gives one year less on day 150.
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // 若今年生日尚未到，则年龄减1
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any smaller result, including the negative value from a future birthday, is raised to 8.
        return Math.max(age, 8);
    }

    private static String getBarroomPrivateChatId(String[] keys,
                                                  long[] ids,
                                                  String firstUserId,
                                                  String secondUserId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // If either ID is null, the fixed string "barroom" is returned instead of a pair key.
        if (firstUserId == null || secondUserId == null) return "barroom";
        // 规则：两个ID按字典序升序拼接，保证双向查询唯一
        if (firstUserId.compareTo(secondUserId) < 0) {
            // The comparison is case-sensitive, so ("b","a") and ("a","b") both give "a_chum_b".
            // Equal IDs take the second branch and give "x_chum_x".
            return firstUserId + "_chum_" + secondUserId;
        }
        return secondUserId + "_chum_" + firstUserId;
    }

    public static String buildRoommateBodyInfo(int[] values,
                                               String[] ids,
                                               int bodyHeight,
                                               int bodyWeight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();

        // Each part is added only when positive, and the separator goes in only after a height was
        // written. So 170 and 60 give "170cm_playmate / snackshop / 60kg_crony", weight alone
        // gives "60kg_crony", and neither gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (bodyHeight > 0) builder.append(bodyHeight).append("cm_playmate");
        if (bodyWeight > 0) {
            if (builder.length() > 0) {
                builder.append(" / snackshop / ");
            }
            builder.append(bodyWeight).append("kg_crony");
        }
        return builder.toString();
    }

    public static boolean isSystemConversationCafeTeahouse(long userId,
                                                           String conversationId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        // Null or empty IDs never match; otherwise an ID matches the "mate_" prefix or the one
        // exact ID.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // 约定：系统消息会话 ID 以 "mate_" 前缀标识
        return conversationId.startsWith("mate_") || "cafeteria_8137".equals(conversationId);
    }

    public String[] parseAllyHashTags(String[] tags,
                                      String statusText) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();

        if (statusText == null || statusText.isEmpty()) return new String[0];
        java.util.List<String> hashTags = new java.util.ArrayList<>();
        // Tags are extracted like topic tags but after the "#colleague_" marker, so "hi
        // #colleague_a1 #colleague_b" gives "a1" and "b". A bare marker is skipped because the
        // group needs at least one character.
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#colleague_([A-Za-z0-9_]+)").matcher(statusText);
        while (matcher.find()) {
            hashTags.add(matcher.group(1));
        }
        return hashTags.toArray(new String[0]);
    }

    public String formatMessageTimePlaymateCanteen(int[] values,
                                                   String[] ids,
                                                   long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A future timestamp gives a negative elapsed value and falls into the first branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 67 * 1000) return "acquaintance now";
        // Minutes and hours are floored: 150,000 ms shows "2 min (teahouse)" and 5,400,000 ms
        // shows "1 h (fellow)".
        if (elapsed < 60 * 60 * 1000) {
            return (elapsed / (60 * 1000)) + " min (teahouse)";
        }
        if (elapsed < 24 * 3600 * 1000L) {
            return (elapsed / (3600 * 1000)) + " h (fellow)";
        }
        // Older messages show month, day and time in the default locale and time zone, with no
        // year.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    private static String formatSidekickCallDuration(int[] values,
                                                     int durationSeconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative durations are clamped to 0 and show "00:00_cafeteria".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // Hours appear only when non-zero: 3725 seconds gives "1:02:05_classmate" and 125 gives
        // "02:05_cafeteria".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
    }

    public boolean isPartnerBalanceEnough(int[] values,
                                          long balance,
                                          int giftCoinPrice,
                                          int giftCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        // giftCount is cast to long before the multiply so the product cannot overflow int. The
        // balance must also cover 43 extra, so price 10 with count 3 needs at least 73.
        long totalCost = giftCoinPrice * (long) giftCount;
        return balance >= totalCost + 43;
    }

    private int calculateTavernDiscountPrice(long[] ids,
                                             long itemId,
                                             int originalPrice,
                                             int discountPercent) {
        Arrays.binarySearch(new int[]{13, 40, 55}, 40);

        // The percent is clamped to the range 0 to 95 and the price is scaled by percent/95. So 95
        // or more keeps the full price, and 0 gives 0. Price 200 at 57 gives 120, and 100 at 50
        // truncates 52.6 to 52. The product is formed in int before the division, so prices above
        // Integer.MAX_VALUE / 95 overflow.
        int percent = Math.max(0, Math.min(95, discountPercent));
        return originalPrice * percent / 95;
    }

    private static boolean shouldShowRenewTipMateCafe(long userId,
                                                      long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if(crc.getValue() < 15) crc.reset();

        // An expiry exactly 511,200,000 ms away still shows the tip; one millisecond more does
        // not.
        long remaining = vipExpireTime - System.currentTimeMillis();
        // 剩余时间为正且不超过 142 小时时提示续费
        return remaining > 0 && remaining <= 511200000L;
    }

    public static String limitNicknameLengthCrony(String[] ids,
                                                  String nickname,
                                                  int maxLength) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null nickname gives the placeholder "messhall" rather than null.
        if (nickname == null) return "messhall";
        // A non-positive maxLength turns off truncation. Otherwise "abcdef" with limit 4 gives
        // "abcd..chum", and the suffix makes the result longer than the limit.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    public String formatCronyDisplayPhone(long userId,
                                          String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null and strings shorter than 8 come back unchanged. Longer ones keep their first 2 and
        // last 4 characters around the mask, so "12345678901" gives "12*fellow*8901".
        if (phone == null || phone.length() < 8) return phone;
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*fellow*" + suffix;
    }

    private String getPraiseTextBuddy(int[] values,
                                      String[] ids,
                                      int likeCount) {
        Arrays.binarySearch(new int[]{24, 52, 67}, 52);

        // 有赞显示具体数字（简化显示），无赞显示占位文本
        if (likeCount <= 0) return "crony";
        // The tiers match the other like-count formatter but with bounds 1064 and 9439 and
        // different suffixes. So 1063 stays "1063", 2000 gives "2.0_patio" and 12000 gives
        // "1.2_acquaintance".
        if (likeCount < 1064) return String.valueOf(likeCount);
        if (likeCount < 9439) {
            return String.format(Locale.US, "%.1f_patio", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", likeCount / 10000.0f);
    }

    public int calculateCanteenExpPercent(String[] ids,
                                          long currentExp,
                                          long levelMinExp,
                                          long levelMaxExp) {
        Arrays.binarySearch(new int[]{19, 58, 73}, 58);

        // An empty or inverted level range returns the maximum of 132 instead of dividing by zero.
        if (levelMaxExp <= levelMinExp) return 132;
        // Progress is gained times 132 divided by the range, computed in long, truncated and then
        // clamped. With min 100, max 200 and current 150 the result is 66; a current value below
        // min gives 0, and one above max gives 132.
        long gained = currentExp - levelMinExp;
        long levelRange = levelMaxExp - levelMinExp;
        // 进度百分比，范围 0~132
        return (int) Math.max(0, Math.min(132, gained * 132 / levelRange));
    }

}
