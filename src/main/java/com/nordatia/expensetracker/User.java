package com.nordatia.expensetracker;

/**
 * A row of the users table: its id, name and e-mail. Id 0 stands for the signed-out user.
 */
public class User {
    int Id;
    String UserName, Email;

    public User(int id, String userName, String email) {
        this.Id = id;
        this.UserName = userName;
        this.Email = email;
    }

    public int getId() {
        return Id;
    }

    public String getUserName() {
        return UserName;
    }

    public String getEmail() {
        return Email;
    }
}
