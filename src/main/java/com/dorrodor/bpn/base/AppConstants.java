/*
 * Gathers shared string constants: a few top-level keys and nested groups for actions, login, web
 * pages, request paths, contracts, push messages, wallet values and status codes. Members of the
 * nested interfaces are implicitly public, static and final. StatusCodes is a static class that
 * declares these modifiers explicitly.
 */
package com.dorrodor.bpn.base;

public class AppConstants {
    public static final String IS_FIRST = "is_first";
    public static final String IS_LOGINED = "is_logined";
    public static final String EXTRA_ARGS_POSITION = "extra_args_position";
    public static final String SHOW_BIG_IMAGE_LIST_URL = "url_show_big_image_list";
    public static final String LABEL_NO = "label_no";
    public static final String CONTRACT_ID = "contract_id";
    public static final String REMEMBER_PW = "remember_pw";



    /**
     * Every value in this group starts with action_.
     */
    public interface ActionKeys{
        String UPLOAD_PAY_ORDER = "action_upload_payOrder";
        String PAY_WECHAT = "action_pay_wechat";
        String PAY_BANK_H5 = "action_pay_bank_h5";
        String PAY_BANK_APP = "action_pay_bank_app";
        String CAR_BREAK_RULES = "action_car_breakRules";
        String MSG_SCROLL = "action_msg_scroll";
        String MSG_RIGHT_TOP = "action_msg_right_top";
        String PHONE_CAR_MANAGER = "action_phone_carManager";
        String PHONE_INSURANCE = "action_phone_insurance";
        String PHONE_SERVICER = "action_phone_servicer";
        String COST_DETAIL = "action_cost_detail";
        String CONTRACT_DETAIL = "action_contract_detail";
        String CAR_BREAK_RULES_QUERY = "action_car_breakRulesQuery";
        String CHARGE = "action_charge";
    }

    /**
     * These are key names only; no login value is held here.
     */
    public interface LoginKeys{
        String LOGIN_INFO = "login_info";
        String TOKEN = "token";
        String LOGIN_EVER = "login_ever";
        String CACHE_PHONE = "login_cache_phone";
        String CACHE_PASSWORD = "login_cache_password";
        String USER_ID = "login_user_id";
    }

    public interface WebKeys{
        String URL = "key_url";
        String TITLE = "key_title";
        String NEED_DECODE = "KEY_NEED_DECODE";
    }

    /**
     * Most entries repeat an ApiService path with a leading slash added; for example,
     * UPLOAD_IMAGE_PATH matches uploadImage. AGREEMENT_URL is a full URL rather than a path.
     */
    public interface PathKeys{
        String CHANGE_PW_PATH = "/driverapp/userdriver/changePw";
        String UPLOAD_IMAGE_PATH = "/driverapp/file/uploadImage";
        String AGREEMENT_URL = "https://api.fleetapp.example/base/app_agreement";
        String BREAK_RULE_PATH = "/driverapp/userdriver/getBreakRuleInfo";
        String CONTRACT_INFO_PATH = "/driverapp/userdriver/getContractInfo";
        String AUTH_CODE_PATH = "/driverapp/userdriver/getAuthCode";
        String UPDATE_PASSWORD_PATH = "/driverapp/userdriver/updatePassword";
        String REGISTER_PATH = "/driverapp/userdriver/register";
    }

    public interface ContractKeys{
        String ENTITY_CONTRACT = "entity_contract";
    }

    public interface PushKeys{
        String PUSH_MESSAGE_ACTION = "push_message_action";
        String MESSAGE_KEY = "Message";
    }

    public interface WalletKeys{
        String BALANCE = "balance";
        String FLOW_TYPE = "flowType";
    }

    /**
     * Codes are four-digit strings, so compare them with equals as text; parsing them as numbers
     * would drop the leading zeros.
     */
    public static class StatusCodes{
        public static final String STATUS_0001 = "0001";
        public static final String STATUS_0002 = "0002";

        public static final String STATUS_0005 = "0005";
    }
}
