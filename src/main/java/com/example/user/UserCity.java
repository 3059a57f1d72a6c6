package com.example.user;

import com.example.moJieserver.City;

/**
 * The "me" page user's province and city: the same shape as the order user's City.
 */
public class UserCity extends City {
}
