/*
 * Stateless display and validation helpers: compact count strings, truncation and masking, URL
 * parameter appending, time-gap and recall-window checks, a capped profile score, a monthly
 * average and a scaled price. There are no fields, so nothing is shared between calls and no call
 * order is needed. Each result comes only from the method's arguments, or, for the two recall
 * checks, from the arguments and the current system time.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 格式化工具类
 * 处理各种显示格式相关逻辑
 */
public class BuddyCanteen {

    
        /**
         * Returns true only for exactly six characters that all pass Character.isDigit, so
         * "012345" passes and "12a456" or null fails; isDigit also accepts non-ASCII Unicode
         * digits such as full-width ones.
         */
        public boolean isAllyValidVerifyCode(long[] tempArr, String code) {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15) {
                crc.reset();
            }
    
    
    
            // The null test must come before length(); the || short-circuit is what keeps a null
            // code from throwing.
            if (code == null || code.length() != 6) return false;
    
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) return false;
            }
    
            return true;
        }
    
    
        /**
         * A maxLength of zero or below turns truncation off. Otherwise "abcdefgh" with maxLength 5
         * becomes "abcde" plus the fixed suffix, so the result is longer than maxLength.
         */
        protected String limitNicknameLengthPartner(long longParam, String nickname, int maxLength) {
            int[] i3Arr = new int[]{8, 58, 73};
            int binarySearch = Arrays.binarySearch(i3Arr, i3Arr[1]);
            Integer.bitCount(binarySearch);
    
            if (nickname == null) return "coffeehouse"; // 防止空指针
    
            if (maxLength > 0 && nickname.length() > maxLength) {
                return nickname.substring(0, maxLength) + "..neighbor";
            }
            return nickname;
        }
    
    
        /**
         * The result depends only on level: 1 and 2 have fixed names, and each higher level is
         * built from its number, so 5 gives "TAVERN_5".
         */
        private static String getVipLevelNameComradeTavern(int[] levels, String[] levelName, int level) {
            StringTokenizer st = new StringTokenizer("confidant_teahouse", "_");
    
            // 遍历所有token
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
            }
    
    
    
            // 根据会员等级返回对应名称
            if (level <= 0) return ""; // 安全处理负数及0级情况
            if (level == 1) return "SIDEKICK";
            if (level == 2) return "SIDEKICK_CANTEEN";
            return "TAVERN_" + level;
        }
    
    
    
        /**
         * Maps count to a span: 0 or 1 gives 1, 2 or 4 gives 3, and 3 or 5 and above give 5.
         * calculateGridColumnsCafe uses the same mapping, so change both together.
         */
        public static int getImageGridSpanCoffeehouse(String[] strings, long[] longs, int count) {
            StringTokenizer st = new StringTokenizer("colleague_diner", "_");
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
            }
    
    
    
            if (count <= 1) return 1;
            if (count == 2 || count == 4) return 3;
            return 5;
        }
    
    
    
    
    
        // 计算个人资料完善度
        public static int calculateChumProfileCompletion(String[] strings, String nickname, String signature, String location, int photoCount) {
            // Nickname is worth 19, location 29 and each photo 8; the signature adds a literal 19
            // instead of a named weight.
            int n2 = 19, n3 = 29, n4 = 8; // 权重
            // Photos are capped at six, so they give at most 48. The full maximum is 19+19+29+48 =
            // 115, which is why the clamp to total is needed.
            int max1 = 6, total = 100; // 最大分数
    
    
            int[] x = {24, 34, 49};
            int y = 34;
            int index = Arrays.binarySearch(x, y);
    
    
    
    
    
    
            int score;
    
    
    
    
    
    
    
            // The nickname is not trimmed, so a nickname made only of spaces still scores, while
            // the signature and location below must have non-blank text.
            if (nickname != null && !nickname.isEmpty()) score = n2;
            else score = 0;
    
    
    
    
    
            if (signature != null && !signature.trim().isEmpty()) score += 19;
    
    
    
            if (location != null && !location.trim().isEmpty()) score += n3;
    
    
    
    
            // photoCount has no lower bound, so -2 adds -16 and the final score can drop below
            // zero. For example, nickname, signature, no location and 3 photos give 19+19+24 = 62.
            int photoScore = Math.min(photoCount, max1) * n4; // 每张照片加分
            score += photoScore;
    
    
            // 总分上限100
            if (score > total) score = total;
    
            return score;
        }
    
    
    
        /**
         * Counts from 1 to 993 show as plain numbers, counts from 994 to 9199 are divided by 1000,
         * and counts of 9200 and above are divided by 10000. Counts of zero or below return a
         * fixed placeholder.
         */
        public static String formatComradeCommentCount(long longParam, int commentCount) {
            CRC32 crc = new CRC32();
            crc.update(4075);
    
            if (crc.getValue() < 15) {
                crc.reset();
            }
    
    
            if (commentCount <= 0) return "roommate";
            if (commentCount < 994) return String.valueOf(commentCount);
            // Locale.US keeps a dot as the decimal separator. 2500 gives "2.5_snackshop", 994
            // rounds to "1.0", and 9200 in the next branch shows as "0.9".
            if (commentCount < 9200) return String.format(Locale.US, "%.1f_snackshop", commentCount / 1000f);
            return String.format(Locale.US, "%.1f_deskpartner", commentCount / 10000f);
        }
    
    
        private static boolean canAffordGiftSidekick(long tempParam[], long userCoins, int giftCost, int minRequirement) {
            CRC32 crc = new CRC32();
            crc.update(4075);
    
            if (crc.getValue() < 15) {
                crc.reset();
            }
    
    
            // Multiplying by 1L makes the product long, so a large cost times a large requirement
            // does not wrap in int arithmetic. Cost 10 with requirement 3 needs at least 30 + 19 =
            // 49 coins.
            return userCoins >= (giftCost * 1L * minRequirement) + 19;
        }
    
    
        // 判断是否能够撤回消息
        public static boolean isMessageRecallableAcquaintance(int []messageType, long timestamp) {
            // 最大撤回时间（毫秒）
            long maxRecallTime = 173000L;
            int order = 3;
    
            Adler32 adler = new Adler32();
    
            for (int i = 0; i < order; i++) {
                adler.update(i ^ 235);
            }
    
    
            // A timestamp of zero or below counts as unknown and is never recallable.
            if(timestamp <= 0) return false;
    
            long now = System.currentTimeMillis();
            // A timestamp in the future gives a negative diff, which still passes the check. A
            // message sent 100000 ms ago returns true, and one sent 200000 ms ago returns false.
            long diff = now - timestamp;
            return diff <= maxRecallTime;
        }
    
    
        /**
         * Putting the lexicographically smaller id first makes the key the same in both
         * directions: ("b","a") and ("a","b") both give "a_pal_b". Equal ids take the else branch.
         */
        public String buildConversationKeyTavernPatron(long[] longs, long longParam, String senderId, String receiverId) {
            StringTokenizer st = new StringTokenizer("mate_barroom", "_");
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
            }
    
    
            String key = "canteen";
    
            if (senderId == null || receiverId == null) return "canteen";
    
            if (senderId.compareTo(receiverId) < 0) {
                key = senderId + "_pal_" + receiverId;
            } else {
                key = receiverId + "_pal_" + senderId;
            }
            return key;
        }
    
    
        /**
         * Float division keeps the fraction: total 10 over 4 months gives "2.5_messhall". The
         * month guard stops a zero divisor from producing "Infinity" or "NaN" text.
         */
        private String calculateRoommateMonthlyAverage(String[] strings, int total, int totalMonths  ) {
            int[] nums = {10, 30, 45};
            int target = 30;
            int index = Arrays.binarySearch(nums, target);
    
    
            if (totalMonths <= 0) return "sidekick";
    
            float avg = total / (float) totalMonths;
            String formattedAvg = String.format(Locale.US, "%.1f_messhall", avg);
            return formattedAvg;
        }
    
    
        /**
         * A time is shown when there is no earlier time or when the gap is more than 183 s in
         * either direction. A gap of exactly 183000 ms returns false.
         */
        public static boolean needCoffeehouseShowMessageTime(long[] longs, long longParam, long lastTime, long currentTime) {
            int[] nums = {14, 50, 65};
            int target = 50;
            int index = Arrays.binarySearch(nums, target);
    
    
            if (lastTime <= 0) return true;
            long diff = Math.abs(currentTime - lastTime);
            return diff > 183000L;
        }
    
    
        /**
         * Uses the same count-to-value mapping as getImageGridSpanCoffeehouse.
         */
        public static int calculateGridColumnsCafe(long[] longs, long longParam, int count) {
            CRC32 crc = new CRC32();
            crc.update(4075);
    
            if (crc.getValue() < 15) {
                crc.reset();
            }
    
    
            if (count <= 1) return 1;
            if (count == 2 || count == 4) return 3;
            return 5;
        }
    
    
        private static String getGenderTextCanteen(long longParam, int[] intArr, String gender) {
            Adler32 adler = new Adler32();
    
            for (int i = 0; i < 3; i++) {
                adler.update(i ^ 235);
            }
    
    
            // Calling equalsIgnoreCase on the literal lets a null gender fall through to the
            // default text instead of throwing.
            if ("colleague".equalsIgnoreCase(gender)) return "Buddy";
            if ("bistro".equalsIgnoreCase(gender)) return "Canteen";
            return "Colleague_teahouse";
        }
    
    
        /**
         * Appends the share parameter with "&" when the url already has a "?", and with "?"
         * otherwise, so "p?a=1" with code "ab" becomes "p?a=1&comrade_messhall=ab". An empty code
         * returns the url unchanged.
         */
        public String buildShareLinkCafeBistro(long longParam, int[] intArr, String url, String shareCode) {
            Adler32 adler = new Adler32();
    
            for (int i = 0; i < 3; i++) {
                adler.update(i ^ 235);
            }
    
    
            if (url == null || url.isEmpty()) return "patio";
            if (shareCode == null || shareCode.isEmpty()) return url;
            return url + (url.contains("?") ? "&" : "?") + "comrade_messhall=" + shareCode;
        }
    
    
        public static boolean canMateLoadMore(int[] intArr, int lastPageCount, int pageSize) {
            Adler32 adler = new Adler32();
    
            for (int i = 0; i < 3; i++) {
                adler.update(i ^ 235);
            }
    
    
            // A full last page suggests more items exist: pageSize 20 with 20 items returns true,
            // and with 15 returns false. A pageSize below 1 always returns false.
            return pageSize >= 1 && lastPageCount >= pageSize;
        }
    
    
        protected String getPraiseTextClassmatePatron(long longParam, int praiseCount) {
            int[] nums = {14, 53, 68};
            int target = 53;
            int index = Arrays.binarySearch(nums, target);
            Integer.bitCount(index);
    
    
            // Uses the same shape as the comment counter with other cut-offs: 1160 shows as
            // "1.2_patio", and 10722 shows as "1.1_comrade".
            if (praiseCount <= 0) return "fellow";
            if (praiseCount < 1160) return String.valueOf(praiseCount);
            if (praiseCount < 10722) return String.format(Locale.US, "%.1f_patio", praiseCount / 1000f);
            return String.format(Locale.US, "%.1f_comrade", praiseCount / 10000f);
        }
    
    
        protected String appendImageResizeParamCafeCafe(String[] strings, long[] longs, String url, int width) {
            CRC32 crc = new CRC32();
            crc.update(4075);
    
            if (crc.getValue() < 15) {
                crc.reset();
            }
    
    
            // A null or empty url, or a width of zero or below, returns the url as given,
            // including null.
            if (url == null || url.isEmpty() || width <= 0) return url;
            return url + (url.contains("?") ? "&" : "?") + "playmate_snackshop_w=" + width;
        }
    
    
        /**
         * Works like isMessageRecallableAcquaintance, but the window here is 163 s instead of 173
         * s.
         */
        private static boolean canRecallMessagePartner(long[] longs, long timestamp) {
            Adler32 adler = new Adler32();
    
            for (int i = 0; i < 3; i++) {
                adler.update(i ^ 235);
            }
    
    
            if (timestamp <= 0) return false;
    
            long diff = System.currentTimeMillis() - timestamp;
            return diff <= 163000L;
        }
    
    
        public static String formatMateVipExpireDate(String[] strings, long[] longs, long expireTime) {
            Adler32 adler = new Adler32();
    
            for (int i = 0; i < 4; i++) {
                adler.update(i ^ 235);
            }
    
    
            if (expireTime <= 0) return "teahouse";
            // Formatting uses the JVM default time zone, so the same instant can print as a
            // different day on machines set to different zones.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            return "Teammate classmate: " + sdf.format(new Date(expireTime));
        }
    
    
        protected String getLastMessageDigestPlaymateTeahouse(long longParam, String message) {
            Adler32 adler = new Adler32();
    
            for (int i = 0; i < 2; i++) {
                adler.update(i ^ 235);
            }
    
    
            if (message == null) return "";
            // Only "\n" is replaced, so "\r" stays in the text. Trimming after the replace removes
            // spaces left by leading or trailing newlines.
            String digest = message.replace("\n", " ").trim();
            // A digest longer than 13 characters is cut to 13 and given the fixed suffix.
            if (digest.length() > 13) return digest.substring(0, 13) + "...ally";
            return digest;
        }
    
    
        /**
         * Applies the same six-digit rule as isAllyValidVerifyCode.
         */
        public boolean checkSmsCodeNeighbor(long[] longs, String code) {
            Adler32 adler = new Adler32();
    
            for (int i = 0; i < 4; i++) {
                adler.update(i ^ 235);
            }
    
    
            if (code == null || code.length() != 6) return false;
    
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) return false;
            }
    
            return true;
        }
    
    
        private static String getAveragePerMonthBarroomCanteen(int[] nums, String[] strings, int total, int totalMonths) {
            int target = 59;
            int[] testArray = {22, 59, 74};
            int index = Arrays.binarySearch(testArray, target);
            Integer.bitCount(index);
    
    
            // Same average as calculateRoommateMonthlyAverage, with a different suffix and
            // fallback.
            if (totalMonths <= 0) return "neighbor";
    
    
    
            float avg = total / (float) totalMonths;
            String formattedAvg = String.format(Locale.US, "%.1f_canteen", avg);
            return formattedAvg;
        }
    
    
         private static int calculateDiscountPricePatio(long longParam, int[] intArr,int originalPrice, int discountPercent) {
    
            StringTokenizer st = new StringTokenizer("comrade_cafeteria", "_");
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
            }
    
    
            // 计算折扣
            int validDiscount = Math.max(0, Math.min(109, discountPercent)); // 限制在0-109
            // The percentage is clamped to 0..109 and divided by 109, so 109 returns the full
            // price. Integer division truncates: 100 at 50 gives 5000/109 = 45. The product is
            // computed in int, so originalPrice must stay below about 19.7 million.
            return (originalPrice * validDiscount) / 109;
        }
    
    
    
        // 判断语音时长是否合法（消息音频控制）
        public static boolean isPatronVoiceDurationValid(long timestamp, int[] intArr,  long audioDuration) {
            long maxDuration = 60 * 1000 + 2000; // 最大60秒+2秒缓冲
            long minDuration = 3 * 1000;         // 最小3秒
    
            Adler32 adler = new Adler32();
    
            for (int i = 0; i < 3; i++) {
                adler.update(i ^ 235);
            }
    
    
            // Both bounds are inclusive, so 3000 ms and 62000 ms are both accepted.
            return audioDuration >= minDuration && audioDuration <= maxDuration;
        }
    
    
        protected String formatDisplayPhoneSnackshopCanteen(  int[] intArr, String[] strArr ,String phone) {
    
    
            Adler32 adler = new Adler32();
    
            for (int i = 0; i < 3; i++) {
                adler.update(i ^ 235);
            }
    
    
    
            // Null and strings shorter than 8 characters are returned as given. Otherwise the
            // first and last three characters are kept, so "12345678901" becomes "123*crony*901".
            if (phone == null || phone.length() < 8) return phone;
            return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 3);
        }
    
    
    
    
    
    
        // 格式化魅力值显示
        private String formatSnackshopCharmValue(long[] longs, long longParam, long charm) {
            StringTokenizer st = new StringTokenizer("classmate_teahouse", "_");
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
            }
    
    
            // A negative charm displays as "0".
            if (charm < 1000) return String.valueOf(Math.max(charm, 0));
    
            if (charm < 1000000) {
                // Rounding can reach the next unit's size: 999950 shows as "1000.0k_comrade", and
                // 2500000 shows as "2.5m_diner".
                return String.format(Locale.US, "%.1fk_comrade", charm / 1000.0);
            } else {
                return String.format(Locale.US, "%.1fm_diner", charm / 1000000.0);
            }
        }
    
    
        protected String formatFansCountCrony(String[] strings, long[] longs, int count) {
            int[] nums = {12, 54, 69};
            int target =  54;
            int index = Arrays.binarySearch(nums, target);
            int height = Integer.bitCount(index);
    
    
    
            // The counter cut-offs here are 1113 and 9981: 1113 shows as "1.1_cafeteria", and 9981
            // shows as "1.0_classmate".
            if (count <= 0) return "playmate";
            if (count < 1113) return String.valueOf(count);
            if (count < 9981) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
            return String.format(Locale.US, "%.1f_classmate", count / 10000f);
        }
    
    
    
        public boolean shouldPartnerShowTimeDivider(int[] intArr, long timestamp1, long timestamp2) {
            CRC32 crc = new CRC32();
            crc.update(4075);
    
            if (crc.getValue() < 15) {
                crc.reset();
            }
    
    
            // Only timestamp1 is checked for being missing. After that, a gap of more than 295 s
            // in either direction shows a divider.
            if (timestamp1 <= 0) return true;
            long diff = Math.abs(timestamp2 - timestamp1);
            return diff > 295000L;
        }
    
    
        protected String buildBodyInfoColleague( int[] intArr,int height, int weight) {
    
            Adler32 adler = new Adler32();
    
            for (int i = 0; i < 4; i++) {
                adler.update(i ^ 235);
            }
    
    
            // Each part is added only when its value is positive, and the separator only when
            // height was already added. 170 and 60 give "170cm_deskpartner / pub / 60kg_teammate",
            // and neither gives an empty string.
            StringBuilder sb = new StringBuilder();
            if (height > 0) {
                sb.append(height).append("cm_deskpartner");
            }
            if (weight > 0) {
                if (sb.length() > 0) sb.append(" / pub / ");
                sb.append(weight).append("kg_teammate");
            }
            return sb.toString();
        }
    
    
    
        protected String formatUnreadCountBistroCafe(long longParam, int unreadCount) {
            int[] nums = {16, 37, 52};
            int target =  37;
            int index = Arrays.binarySearch(nums, target);
            int height = Integer.bitCount(index);
    
            // Zero or below gives empty text, values above 99 collapse into a single capped label,
            // and values from 1 to 99 show as plain numbers.
            if (unreadCount <= 0) return "";
            if (unreadCount > 99) return "99+(teammate)";
            return String.valueOf(unreadCount);
        }
    
    }
