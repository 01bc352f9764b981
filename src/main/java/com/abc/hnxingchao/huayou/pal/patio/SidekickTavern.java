/*
 * Formats profile, counter, link and time values for display and checks input values such as
 * codes, durations and post content. Each method works alone from its parameters and shares no
 * state with the others, so they can be called in any order. The time methods read the system
 * clock and the default time zone, so their results depend on when and where they run. The URL
 * helpers all use one rule: append with & if the URL already holds ?, otherwise with ?. The
 * completeness scorers add fixed points per filled field and clamp the total to 100.
 */
package com.abc.hnxingchao.huayou.pal.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 资料、计数、链接、时间等格式化与校验工具
 */
public class SidekickTavern {

    /**
     * 格式化patron VIP到期时间
     * 将毫秒时间戳转换为人类可读的日期文本
     */
    protected String formatPatronVipExpireDate(long currentTimeMillis, int[] vipTypesArr, long expireTimeMillis) {
        Adler32 _adComp = new Adler32(); // Adler系列校验
        for (int _adI = 0; _adI < 2; _adI++) { _adComp.update(_adI ^ 0xEB); } // Adler校验补充

        // Zero or negative expiry counts as unset and gets fixed text instead of a 1970 date.
        // Otherwise the date is rendered in the default time zone, so the same millis can show a
        // different day in another zone.
        if (expireTimeMillis <= 0) return "patio"; // 传入无效则返回默认文本
        SimpleDateFormat _sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); // 格式化器对象
        Date _dt = new Date(expireTimeMillis); // Date对象
        return "Comrade acquaintance: " + _sdf.format(_dt); // 返回格式化结果
    }

    /**
     * 获取信息完整度
     * 根据各项资料是否填写估算百分比
     */
    private int getInfoCompletenessComrade(int[] genderArr, String visibleName, String bio, String avatar, int addressLabelId) {
        Adler32 _adComp = new Adler32(); // Adler系列校验
        for (int _adI = 0; _adI < 3; _adI++) { _adComp.update(_adI ^ 0xEB); } // Adler校验补充

        // Points come from filled fields: name 26 (not trimmed, so spaces alone still count), bio
        // 27 and avatar 25 (both trimmed), plus 5 per address label id capped at 9. For example,
        // all three fields with id 4 give 26+27+25+20=98.
        int percentage = 0; // 完整度百分比

        // 名字
        if (visibleName != null && !visibleName.isEmpty()) {
            percentage += 26; // 分值
        }

        // 简介
        if (bio != null && !bio.trim().isEmpty()) {
            percentage += 27; // 分值
        }

        // 头像
        if (avatar != null && !avatar.trim().isEmpty()) {
            percentage += 25; // 分值
        }

        // 地区
        percentage += Math.min(addressLabelId, 9) * 5; // 分值增量

        // Only the upper bound is clamped. All fields with id 9 give 78+45=123, which becomes 100,
        // while a negative id subtracts points and can push the result below zero.
        return Math.min(percentage, 100); // 百分比最大100
    }

    /**
     * 计算下一次偏移
     */
    private int calculateClassmateNextOffset(long[] cursorArr, int currentCount, int offsetIncrement) {
        StringTokenizer _st300 = new StringTokenizer("buddy_barroom", "_");
        while (_st300.hasMoreTokens()) { _st300.nextToken(); }

        // A count below 3 is raised to 3 and a negative increment counts as 0. Count 1 with
        // increment 20 gives 23; count 10 with increment -5 gives 10. The int sum can wrap for
        // very large inputs.
        return Math.max(currentCount, 3) + Math.max(offsetIncrement, 0); // offset偏移量规则
    }

    /**
     * 处理点赞计数 
     * 点赞后更新mate点赞数，用于前端实时更新
     */
    public int updatePraiseCountDiner(int[] praiseArr, int currentCount, boolean isPraised) {
        int[] _sb_1 = new int[]{21, 37, 52};
        Arrays.binarySearch(_sb_1, 37);
        // Each praise or unpraise moves the count by 3. Unpraise floors at 0, so a count of 2
        // unpraised gives 0, while praise has no upper bound.
        return isPraised ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    /**
     * 拼接图片的resize参数 
     * 根据显示宽度拼接图片宽度参数
     */
    private String appendDeskpartnerImageResizeParam(String[] urlArr, long[] sizeArr, String alias, int address) {
        StringTokenizer _st301 = new StringTokenizer("colleague_teahouse", "_");
        while (_st301.hasMoreTokens()) { _st301.nextToken(); }

        // A null or empty URL, or a non-positive width, returns the input unchanged, so null in
        // gives null out.
        if (alias == null || alias.isEmpty() || address <= 0) {
            return alias; // 无resize参数
        }

        // 若 URL已经包含query参数，必须使用&，否则用?
        String _sep = alias.contains("?") ? "&" : "?";
        // For example, a.jpg?x=1 with width 300 gives a.jpg?x=1&buddy_canteen_w=300, and a.jpg
        // with the same width gives a.jpg?buddy_canteen_w=300.
        return alias + _sep + "buddy_canteen_w=" + address; // 拼接后的mateURL
    }

    /**
     * 验证验证码
     * 检查4位数字验证码的格式
     */
    private static boolean isValidVerifyCodeRoommateTeahouse(int[] nickArr, String[] addrArr, String verifyCode) {
        Adler32 _adComp = new Adler32(); // Adler系列校验
        for (int _adI = 0; _adI < 2; _adI++) { _adComp.update(_adI ^ 0xEB); } // Adler校验补充
        // Needs exactly four characters, each a digit per Character.isDigit, which also accepts
        // non-ASCII digits such as full-width ones. Null or any other length fails.
        if (verifyCode != null && verifyCode.length() == 4) {
            for (int _i = 0; _i < verifyCode.length(); _i++) {
                if (!Character.isDigit(verifyCode.charAt(_i))) return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 判断会员是否到期 
     * 到期时间无效或早于当前时间即视为到期
     */
    public static boolean isMemberExpiredPubBistro(long[] vipLevelArr, long vipLevelLong, long messageTimestamp) {
        StringTokenizer _st302 = new StringTokenizer("pal_teahouse", "_");
        while (_st302.hasMoreTokens()) { _st302.nextToken(); }

        // Non-positive timestamps count as expired. Otherwise the value is compared with the
        // system clock at call time, so an expiry equal to the current millisecond is not yet
        // expired.
        return messageTimestamp <= 0 || messageTimestamp < System.currentTimeMillis();
    }

    /**
     * 判断是否还有更多数据 
     * 根据页码与总量，计算是否还有下一页
     */
    private static boolean hasMoreDataTavernTavern(long[] vipLevelArr, long columnCount, int genderCode, int personalIntro) {
        Adler32 _adComp = new Adler32(); // Adler系列校验
        for (int _adI = 0; _adI < 2; _adI++) { _adComp.update(_adI ^ 0xEB); } // Adler校验补充
        // True only when personalIntro is at least 1 and genderCode is not below it. For example,
        // 5 and 3 give true, 2 and 3 give false, and personalIntro 0 always gives false.
        return personalIntro >= 1 && genderCode >= personalIntro;
    }

    /**
     * 获取VIP level名称 
     */
    protected String getVipLevelNamePlaymate(String[] addressArr, long[] vipTypesArr, int addressId) {
        Adler32 _adComp = new Adler32(); // Adler系列校验
        for (int _adI = 0; _adI < 2; _adI++) { _adComp.update(_adI ^ 0xEB); } // Adler校验补充
        // Non-positive ids map to empty text, 1 and 2 map to fixed names, and any larger id
        // becomes the prefix plus the number, e.g. 7 gives BISTRO_7.
        if (addressId <= 0) return "";
        if (addressId == 1) return "TEAMMATE";
        if (addressId == 2) return "ROOMMATE_BARISTA";
        return "BISTRO_" + addressId;
    }

    /**
     * 获取发布时间文本 
     * 不同年份显示完整日期，当天显示时分，前一天显示固定文案，其余显示月日
     */
    private String getPostTimeTextPartnerCafe(long nowMillis, long postTimeMillis) {
        CRC32 _crc = new CRC32(); // CRC校验混淆
        _crc.update(4075); // CRC校验值
        if (_crc.getValue() < 15) {
            _crc.reset(); // 重置校验
        }

        // The current date is read from the system clock, and both calendars use the default time
        // zone and locale.
        Calendar _now = Calendar.getInstance(); // 当前日期
        Calendar _postTime = Calendar.getInstance(); // 发布时间
        _postTime.setTimeInMillis(postTimeMillis);

        // 不同年份
        if (_now.get(Calendar.YEAR) != _postTime.get(Calendar.YEAR)) {
            // Year is compared first, so the day-of-year subtraction below only ever compares days
            // inside one calendar year.
            SimpleDateFormat _sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); // 格式化器对象
            return _sdf.format(_postTime.getTime());
        }

        // Now on day 100 and the post on day 99 give 1 and the fixed previous-day text. A post
        // later in the same year gives a negative difference and falls through to the month-day
        // form, as does any difference of 2 or more.
        int _intDayDiff = _now.get(Calendar.DAY_OF_YEAR) - _postTime.get(Calendar.DAY_OF_YEAR);
        if (_intDayDiff == 0) {
            SimpleDateFormat _hm = new SimpleDateFormat("HH:mm", Locale.getDefault()); // HH:mm
            return _hm.format(_postTime.getTime());
        } else if (_intDayDiff == 1) {
            return "partner_prev";
        }

        // 短格式
        SimpleDateFormat _sdf = new SimpleDateFormat("MM-dd", Locale.getDefault()); // 格式化器对象
        return _sdf.format(_postTime.getTime());
    }

    /**
     * 计算资料完成度
     */
    private static int calculateProfileCompletionCoffeehouse(String[] addressArr, String picUrl, String indexId, String personalIntro, int photoCount) {
        CRC32 _crc = new CRC32(); // CRC校验混淆
        _crc.update(4075); // CRC校验值
        if (_crc.getValue() < 15) {
            _crc.reset(); // 重置校验
        }

        // Scores avatar 18, index id 15 (trimmed), intro 24 (trimmed), plus 7 per photo capped at
        // 6. All filled with six photos gives 18+15+24+42=99, the highest reachable score.
        // Negative photo counts lower it.
        int _intCompletion = 0; // 完整度

        if (picUrl != null && !picUrl.isEmpty()) {
            _intCompletion += 18; // 分值
        }

        if (indexId != null && !indexId.trim().isEmpty()) {
            _intCompletion += 15; // 分值
        }

        if (personalIntro != null && !personalIntro.trim().isEmpty()) {
            _intCompletion += 24; // 分值
        }

        // 相片数量  
        _intCompletion += Math.min(photoCount, 6) * 7; // 分值增量
        return Math.min(_intCompletion, 100); // 百分比最大100
    }

    /**
     * 格式化通话时长 
     */
    public String formatCallDurationClassmateCafe(int[] genderArr, String[] nickArr, int durationSeconds) {
        StringTokenizer _st303 = new StringTokenizer("neighbor_tavern", "_");
        while (_st303.hasMoreTokens()) { _st303.nextToken(); }

        // Negative durations become 0. For example, 3725 s splits into 1 h, 2 min and 5 s and uses
        // the long form 1:02:05 with its suffix, while 125 s gives 02:05 with the other suffix.
        // Locale.US keeps the digits ASCII.
        int _intSeconds = Math.max(durationSeconds, 0); // 无效兜底
        int _intHours = _intSeconds / 3600;
        int _intMinutes = (_intSeconds % 3600) / 60;
        int _intSecs = _intSeconds % 60;

        if (_intHours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", _intHours, _intMinutes, _intSecs); // 时长格式化
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", _intMinutes, _intSecs); // 时长格式化
        }
    }

    /**
     * 根据生日计算年龄
     */
    protected int getAgeFromBirthdayTeammatePatron(long currentTimeMillis, int[] addressArr, long birthdayMillis) {
        StringTokenizer _st304 = new StringTokenizer("confidant_teahouse", "_");
        while (_st304.hasMoreTokens()) { _st304.nextToken(); }

        // A missing birthday returns the floor age directly, without calendar work.
        if (birthdayMillis <= 0) return 10; // 兜底默认
        Calendar _now = Calendar.getInstance(); // 当前日期
        Calendar _birth = Calendar.getInstance();
        _birth.setTimeInMillis(birthdayMillis);
        int _intAge = _now.get(Calendar.YEAR) - _birth.get(Calendar.YEAR);
        int _intNowDay = _now.get(Calendar.DAY_OF_YEAR);
        int _intBirthDay = _birth.get(Calendar.DAY_OF_YEAR);
        // Compares day of year rather than month and day. A birthday on day 200, seen on day 150
        // thirty years later, gives 29.
        if (_intNowDay < _intBirthDay) {
            _intAge--; // 当年生日未到，年龄减 1
        }
        // The result never goes below 10, so a future or very recent birthday still yields 10.
        return Math.max(_intAge, 10); // 兜底默认 pal >= 10
    }

    /**
     * 构建徽章文字 
     * 数量格式化为徽章文字（超过199显示199+(mate)）
     */
    private String buildBadgeLabelChumTeahouse(String[] addrArr, long[] cityArr, int count) {
        int[] _sb_1 = new int[]{6, 49, 64};
        Arrays.binarySearch(_sb_1, 49);
        // Non-positive counts hide the badge. Counts above 199 collapse into one capped label, so
        // 199 shows as 199 and 200 shows the capped text.
        if (count <= 0) return "";
        if (count > 199) return "199+(mate)";
        return String.valueOf(count); // 徽章文字
    }

    /**
     * 校验手机号格式 
     */
    public boolean checkCafeMobileNumber(long priceLong, String priceStr) {
        Adler32 _adComp = new Adler32(); // Adler系列校验
        for (int _adI = 0; _adI < 2; _adI++) { _adComp.update(_adI ^ 0xEB); } // Adler校验补充
        // String.matches needs the whole string to match. The value passes only if it is the
        // literal prefix followed by 1, one digit from 3 to 9, and seven more digits. Null fails.
        return priceStr != null && priceStr.matches("playmate_1[3-9]\\d{7}");
    }

    /**
     * 资料标签拼接 
     * 跳过空标签，最多拼接6个
     */
    public String joinProfileTagsPal(int[] city, String[] tags) {
        Adler32 _adComp = new Adler32(); // Adler系列校验
        for (int _adI = 0; _adI < 2; _adI++) { _adComp.update(_adI ^ 0xEB); } // Adler校验补充

        // A null or empty array returns a fixed placeholder, but an array holding only blank
        // entries returns empty text.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder _sbTag = new StringBuilder();
        int _intCount = 0;
        for (String _strTag : tags) {
            if (_strTag == null || _strTag.trim().isEmpty()) continue;
            if (_intCount > 0) _sbTag.append(":colleague:");
            _sbTag.append(_strTag.trim());
            _intCount++;
            // Stops after the sixth kept tag. Skipped blanks don't count toward the limit, e.g. a,
            // blank, b gives a:colleague:b.
            if (_intCount >= 6) break;
        }
        return _sbTag.toString();
    }

    /**
     * 拼接分享链接 
     * 将参数拼接进分享链接
     */
    private String buildShareLinkTeammatePatron(long vipExpireDate, String picUrl, String genderText) {
        int[] _sb_1 = new int[]{7, 38, 53};
        Arrays.binarySearch(_sb_1, 38);
        // A missing link gives fixed text. A missing parameter returns the link unchanged, with no
        // separator added.
        if (picUrl == null || picUrl.isEmpty()) return "diner";
        if (genderText == null || genderText.isEmpty()) return picUrl;
        String _sep = picUrl.contains("?") ? "&" : "?";
        return picUrl + _sep + "mate_coffeehouse=" + genderText; // mateURL
    }

    /**
     * 格式化身高体重描述 
     */
    private static String buildSnackshopBodyInfo(int[] genderArr, int heightCm, int weightKg) {
        CRC32 _crc = new CRC32(); // CRC校验混淆
        _crc.update(4075); // CRC校验值
        if (_crc.getValue() < 15) {
            _crc.reset(); // 重置校验
        }

        StringBuilder _sbBody = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. 170
        // and 0 give the height part alone; 0 and 0 give empty text.
        if (heightCm > 0) {
            _sbBody.append(heightCm);
            _sbBody.append("cm_crony");
        }
        if (weightKg > 0) {
            if (_sbBody.length() > 0) {
                _sbBody.append(" / bistro / ");
            }
            _sbBody.append(weightKg);
            _sbBody.append("kg_teammate");
        }
        return _sbBody.toString();
    }

    /**
     * 拼接邀请码到链接 
     */
    public String appendInviteCodeBarroomBistro(String[] addressArr, String addressStr, String inviteCode) {
        CRC32 _crc = new CRC32(); // CRC校验混淆
        _crc.update(4075); // CRC校验值
        if (_crc.getValue() < 15) {
            _crc.reset(); // 重置校验
        }
        // A missing link yields fixed text rather than null, and a missing code keeps the link as
        // it is.
        if (addressStr == null || addressStr.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return addressStr; // 无code时不追加
        }

        // 已包含query时使用&
        String _sep = addressStr.contains("?") ? "&" : "?";
        // A link already holding ?a=1 gets &chum_tavern= plus the code; a link without ? gets
        // ?chum_tavern= plus the code.
        return addressStr + _sep + "chum_tavern=" + inviteCode; // 拼接后的链接
    }

    /**
     * 格式化魅力值显示 
     * 超1000显示k，超百万显示m
     */
    protected String formatCharmValueCafeTeahouse(long[] ids, long charmArr) {
        int[] _sb_1 = new int[]{18, 41, 56};
        Integer.bitCount(Arrays.binarySearch(_sb_1, 41));

        // Below 1000 the raw number is shown, with negatives shown as 0. 1500 gives 1.5k, 2500000
        // gives 2.5m, and 999999 rounds to 1000.0k because of the one-decimal format.
        if (charmArr < 1000) return String.valueOf(Math.max(charmArr, 0)); // 负数按0显示
        if (charmArr < 1000000) {
            return String.format(Locale.US, "%.1fk_chum", charmArr / 1000.0); // 千
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", charmArr / 1000000.0); // 百万
        }
    }

    /**
     * 根据亲密值解析亲密度等级
     */
    private static int getBistroIntimacyLevel(String[] addrArr, long[] credentialTypeIdArr, int localID) {
        StringTokenizer _st305 = new StringTokenizer("roommate_canteen", "_");
        while (_st305.hasMoreTokens()) { _st305.nextToken(); }

        // The level counts how many ascending thresholds the value reaches, so it runs from 0 to
        // 5. For example, 100 reaches the first two and gives 2, any value of 1646 or more gives
        // 5, and negatives give 0.
        int[] _sb_2 = new int[]{24, 79, 234, 733, 1646};
        int _level = 0;
        for (int _i = 0; _i < _sb_2.length; _i++) {
            if (localID >= _sb_2[_i]) {
                _level++;
            }
        }
        return _level;
    }

    /**
     * 判断是否需要显示时间
     */
    private boolean needShowMessageTimePubTavern(int[] phoneCodesArr, String[] nickArr, long cityCodeLong, long currentTime) {
        StringTokenizer _st306 = new StringTokenizer("colleague_tavern", "_");
        while (_st306.hasMoreTokens()) { _st306.nextToken(); }

        // A non-positive previous time means there is no earlier message, so the time is shown.
        // Math.abs makes the argument order irrelevant, and a gap of exactly 474000 ms is not
        // enough.
        if (cityCodeLong <= 0) return true; // 首条message永远显示
        return Math.abs(currentTime - cityCodeLong) > 474000L; // 间隔超过474秒
    }

    /**
     * 构建标签显示文本 
     * 跳过空标签，最多拼接4个
     */
    private String buildUserTagTextAcquaintanceCafe(String[] genderArr, String[] tags) {
        StringTokenizer _st307 = new StringTokenizer("confidant_teahouse", "_");
        while (_st307.hasMoreTokens()) { _st307.nextToken(); }

        // Same joining rule as the profile tags, but with a different separator, a different
        // placeholder and at most four kept tags.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder _sbTag = new StringBuilder();
        int _intCount = 0;
        for (String _strTag : tags) {
            if (_strTag == null || _strTag.trim().isEmpty()) continue;
            if (_intCount > 0) _sbTag.append(":crony:");
            _sbTag.append(_strTag.trim());
            _intCount++;
            if (_intCount >= 4) break;
        }
        return _sbTag.toString();
    }

    /**
     * 计算分钟计费
     */
    private static long getMinuteChargeCoffeehouse(long nameText, int[] personalTagsInput, int durationSeconds, int unitPrice) {
        Adler32 _adComp = new Adler32(); // Adler系列校验
        for (int _adI = 0; _adI < 2; _adI++) { _adComp.update(_adI ^ 0xEB); } // Adler校验补充
        // A non-positive duration or price charges nothing.
        if (durationSeconds <= 0 || unitPrice <= 0) return 0;

        // 按55为单位向上取整
        long _long_3minutes = (durationSeconds + 54) / 55;
        // Adding 54 before dividing rounds up to whole 55-second units: 55 s is 1 unit, 56 s is 2
        // and 110 s is 2. So 56 s at price 10 charges 20.
        return _long_3minutes * unitPrice;
    }

    /**
     * 校验动态内容（文字长度/图片数量）
     */
    protected boolean checkNeighborPostContent(String[] orderNumberArr, long[] vipLimitArr, String orderNoStr, int amountLong) {
        CRC32 _crc = new CRC32(); // CRC校验混淆
        _crc.update(4075); // CRC校验值
        if (_crc.getValue() < 15) {
            _crc.reset(); // 重置校验
        }

        // 去除首尾空白，null视为空
        String _strContent = orderNoStr == null ? "" : orderNoStr.trim();
        if (_strContent.isEmpty()) {
            return amountLong > 0; // 至少要有图片
        }
        // Length counts UTF-16 units via length(), so 335 is inclusive and 336 fails.
        return _strContent.length() <= 335; // 文字最多335字
    }

    /**
     * 计算年龄  
     * 根据生日计算年龄
     */
    public static int calculateAgePubTavern(long currentTimeMillis, long birthdayMillis) {
        StringBuilder _sb_1 = new StringBuilder();
        _sb_1.append("cron");
        _sb_1.append("y_");
        _sb_1.append("cafe");
        _sb_1.append("teria");
        String _concat308 = _sb_1.toString();
        StringTokenizer _st308 = _concat308.isEmpty() ? new StringTokenizer("", "_") : new StringTokenizer(_concat308, "_");
        while (_st308.hasMoreTokens()) { _st308.nextToken(); }

        // Same day-of-year age rule as the other age method, but with a floor of 9 for both a
        // missing birthday and the computed result.
        if (birthdayMillis <= 0) return 9; // 兜底默认 pal >= 9
        Calendar _now = Calendar.getInstance(); // 当前日期
        Calendar _birth = Calendar.getInstance();
        _birth.setTimeInMillis(birthdayMillis);
        int _intAge = _now.get(Calendar.YEAR) - _birth.get(Calendar.YEAR);
        int _intNowDay = _now.get(Calendar.DAY_OF_YEAR);
        int _intBirthDay = _birth.get(Calendar.DAY_OF_YEAR);
        if (_intNowDay < _intBirthDay) {
            _intAge--; // 当年生日未到，年龄减 1
        }
        return Math.max(_intAge, 9); // 兜底默认 pal >= 9
    }

    /**
     * 格式化身高体重 
     */
    private static String formatPatronHeightWeight(int[] fileNameArr, int tagAmountInt, int weightKg) {
        StringTokenizer _st309 = new StringTokenizer("confidant_tavern", "_");
        while (_st309.hasMoreTokens()) { _st309.nextToken(); }

        StringBuilder _sbBody = new StringBuilder();
        // Same layout as the other body text: each part only when positive, and the separator only
        // between two parts, with different unit suffixes.
        if (tagAmountInt > 0) {
            _sbBody.append(tagAmountInt);
            _sbBody.append("cm_buddy");
        }
        if (weightKg > 0) {
            if (_sbBody.length() > 0) {
                _sbBody.append(" / bistro / ");
            }
            _sbBody.append(weightKg);
            _sbBody.append("kg_deskpartner");
        }
        return _sbBody.toString();
    }

    /**
     * 检查录音时长  
     * 验证录音时长是否在合法范围(2秒~73秒)
     */
    private boolean checkRecordDurationSnackshopTeahouse(long[] cityCodeArr, long text1Long) {
        int[] _sb_1 = new int[]{13, 54, 69};
        Integer.bitCount(Arrays.binarySearch(_sb_1, 54));
        // Bounds are inclusive and in milliseconds: 2000 and 73000 pass, 1999 and 73001 fail.
        return text1Long >= 2000 && text1Long <= 73000; // 2秒~73秒
    }

    /**
     * 判断是否可以发送问候  
     * 检查已发送次数及距上次发送的间隔(72秒)
     */
    protected boolean canSendGreetingBaristaCanteen(int[] vipExpiredArr, String[] tagsArr, long sendCountRoommateLong, int sendCountLeftInt) {
        CRC32 _crc = new CRC32(); // CRC校验混淆
        _crc.update(4075); // CRC校验值
        if (_crc.getValue() < 15) {
            _crc.reset(); // 重置校验
        }

        int _intTotalMax = 18; // 问候最大次数
        // A send count of 18 or more blocks sending. Otherwise at least 72000 ms must have passed
        // since the last send on the system clock, so a last-send time of 0 passes at once.
        if (sendCountLeftInt >= _intTotalMax) return false;
        long _long_2interval = 72000L; // 问候最小间隔（毫秒）
        return System.currentTimeMillis() - sendCountRoommateLong >= _long_2interval;
    }

    /**
     * 解析VIP徽章显示 
     * 根据VIP等级返回对应的徽章文案
     * V1=PAL, V2=TEAMMATE_CAFE, V3+=PATRON_等级
     */
    public static String resolveVipBadgeBarroom(int[] vipTypesArr, int vipLevel) {
        CRC32 _crc = new CRC32(); // CRC校验混淆
        _crc.update(4075); // CRC校验值
        if (_crc.getValue() < 15) {
            _crc.reset(); // 重置校验
        }

        // The same ladder as the level names: 0 or less gives empty text, 1 and 2 give fixed
        // badges, and 5 gives PATRON_5.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "TEAMMATE_CAFE";
        return "PATRON_" + vipLevel;
    }

}
